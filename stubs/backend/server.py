#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here; also stands in for WeChat's
sign-in service (/sns/oauth2/access_token).

Start it with `python3 stubs/backend/server.py` (port 18787 on 127.0.0.1, or MKLM_PORT). It loads
its sample data from data.json beside it and keeps all state in memory: sessions, addresses,
orders, feedback, gold, points, sign-ins and read messages. Each endpoint of the app's
res/xml/url.xml is a form POST to /api/<key>; the user's endpoints answer result 97 without a
valid session (the "ssid" field). It pages and filters the lists by the fields sent, serves a
plain picture of one colour for each /pic/<name>.png the data names, and the web pages the app
opens. POST /reset loads the data file again (for the tests); its form fields replace the company's
settings of that name.
"""
import datetime
import hashlib
import json
import os
import struct
import sys
import threading
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(os.environ.get("MKLM_PORT", "18787"))
BASE = "http://127.0.0.1:%d" % PORT

# Endpoints that answer anyone; all others need a valid session.
PUBLIC = {"login", "gettab", "newhand", "getmklmgoodsinfo", "fodder_cate", "fodder", "fodder_detail", "ditan", "poster"}
PAGE_SIZES = {"getrecgoods": 20, "gettab": 20, "fodder_cate": 10, "fodder_detail": 10, "notice_detail": 10,
              "newhand": 10, "orderlist": 10}
ORDER_STATUS = {"0": "待付款", "1": "待发货", "2": "待收货", "3": "待评价"}

state = {}
lock = threading.Lock()


def reset():
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        data = json.load(f)
    state.clear()
    state.update(data)
    state["sessions"] = {}
    state["used_codes"] = set()
    state["feedback"] = []


def page(items, key, fields):
    size = PAGE_SIZES[key]
    try:
        number = max(int(fields.get("page", "1")), 1)
    except ValueError:
        number = 1
    return items[(number - 1) * size:number * size]


def absolute(value):
    """Pictures and pages in the data are paths on this server."""
    if isinstance(value, str) and (value.startswith("/pic/") or value.startswith("/page/")):
        return BASE + value
    if isinstance(value, list):
        return [absolute(v) for v in value]
    if isinstance(value, dict):
        return {k: absolute(v) for k, v in value.items()}
    return value


def ok(**answer):
    return dict(result=0, **answer)


def fail(msg, result=1):
    return {"result": result, "msg": msg}


def find(items, key, value):
    return next((item for item in items if item.get(key) == value), None)


def user_view(user):
    keys = ("uid", "head", "nickname", "phone", "gold", "point", "local_coupon_nums", "isagent", "appsecret", "appopenid")
    view = {k: user[k] for k in keys}
    view["oilshare"] = state["company"]["oilshare"]
    view["companytel"] = state["company"]["companytel"]
    view["withdraw_explain"] = state["company"]["withdraw_explain"]
    return view


def goods_brief(goods):
    return {k: goods[k] for k in ("goodsid", "name", "price", "apppic")}


def tbk_brief(goods):
    return {k: goods[k] for k in ("goodsid", "name", "pic", "getprice", "sells")}


def api(key, f, user):
    if key == "login":
        user = next((u for u in state["users"] if u["cardno"] == f.get("cardno") and u["cardpwd"] == f.get("cardpwd")), None)
        if not f.get("cardno") or user is None:
            return fail("账号或密码错误")
        ssid = uuid.uuid4().hex
        state["sessions"][ssid] = user["uid"]
        return ok(msg="登录成功", ssid=ssid, uid=user["uid"])
    if key == "logout":
        state["sessions"].pop(f.get("ssid"), None)
        return ok(msg="退出登录成功")
    if key == "getuserinfo":
        return ok(**user_view(user))
    if key == "getcode":
        return ok(qcode=user["qcode"])
    if key == "getrecgoods":
        goods = [g for g in state["tbkgoods"] if g["cate"] == f.get("cate")]
        return ok(list=[tbk_brief(g) for g in page(goods, key, f)])
    if key == "tbkgoods_details":
        goods = find(state["tbkgoods"], "goodsid", f.get("goodsid"))
        if goods is None:
            return fail("商品不存在")
        rec = [g for g in state["tbkgoods"] if g["cate"] == goods["cate"] and g is not goods][:4]
        return ok(goodsinfo=goods, recgoods=[tbk_brief(g) for g in rec])
    if key == "getmklmgoodsinfo":
        goods = find(state["mallgoods"], "goodsid", f.get("goodsid"))
        return ok(goodsinfo=goods) if goods else fail("商品不存在")
    if key == "fodder_cate":
        return ok(data=[{k: c[k] for k in ("id", "name", "pic")} for c in page(state["fodder_cates"], key, f)])
    if key == "fodder":
        cate = find(state["fodder_cates"], "id", f.get("cate"))
        return ok(data={"cname": cate["name"], "des": cate["des"], "h_piclist": cate["h_piclist"],
                        "d_piclist": cate["d_piclist"]}) if cate else fail("素材不存在")
    if key == "fodder_detail":
        return ok(data=page([m for m in state["fodder"] if m["cate"] == f.get("cate")], key, f))
    if key == "poster":
        item = find(state["fodder"], "id", f.get("id"))
        return ok(poster="/pic/poster_%s.png" % item["id"]) if item else fail("素材不存在")
    if key == "notice":
        unread = user.setdefault("unread", {})
        last = {"ctime": "", "title": ""}
        return ok(data=[{"cid": n["cid"], "cname": n["cname"], "icon": n["icon"], "ctime": (n["messages"] or [last])[0]["ctime"],
                         "msg": (n["messages"] or [last])[0]["title"], "un_read": unread.get(n["cid"], len(n["messages"]))}
                        for n in state["notices"] if user["uid"] in n["uids"]])
    if key == "notice_detail":
        notice = find(state["notices"], "cid", f.get("cid"))
        if notice is None or user["uid"] not in notice["uids"]:
            return fail("消息分类不存在")
        user.setdefault("unread", {})[notice["cid"]] = 0
        return ok(data=page(notice["messages"], key, f))
    if key == "ditan":
        mall = {g["goodsid"]: g for g in state["mallgoods"]}
        return ok(hot={"title": state["ditan"]["title"], "list": [goods_brief(mall[i]) for i in state["ditan"]["hot"]]},
                  all=[{"w_top": goods_brief(mall[b["top"]]), "w_down": [goods_brief(mall[i]) for i in b["down"]]}
                       for b in state["ditan"]["all"]])
    if key == "gettab":
        return ok(data={"list": page([t for t in state["gettab"] if t["type"] == f.get("type")], key, f)})
    if key == "newhand":
        return ok(data=page([n for n in state["newhand"] if n["cate"] == f.get("cate")], key, f))
    if key == "getaddress":
        return ok(data=next((a for a in user["addresses"] if a["isdefault"] == "1"), None))
    if key == "addANDmodify_address":
        fields = ("linkman", "tel", "province", "city", "area", "address")
        if not all(f.get(k) for k in fields):
            return {"code": 1, "msg": "请填写完整的收货地址"}
        if f.get("id"):
            address = find(user["addresses"], "id", f["id"])
            if address is None:
                return {"code": 1, "msg": "地址不存在"}
        else:
            address = {"id": uuid.uuid4().hex[:8]}
            user["addresses"].append(address)
        address.update({k: f[k] for k in fields})
        address["isdefault"] = "1" if f.get("isdefault") == "1" else "0"
        keep_one_default(user, address)
        return {"code": 0, "msg": "保存成功"}
    if key == "delect_address":
        address = find(user["addresses"], "id", f.get("id"))
        if address is None:
            return fail("地址不存在")
        user["addresses"].remove(address)
        keep_one_default(user, None)
        return ok(msg="删除成功")
    if key == "addorder":
        goods = find(state["mallgoods"], "goodsid", f.get("goodsid"))
        if goods is None:
            return fail("商品不存在")
        if find(user["addresses"], "id", f.get("addressid")) is None:
            return fail("请先添加收货地址")
        order = {"orderid": uuid.uuid4().hex[:10], "goodsid": goods["goodsid"], "name": goods["name"],
                 "price": goods["price"], "nums": "1", "status": "0", "addressid": f["addressid"]}
        user["orders"].insert(0, order)
        return ok(msg="下单成功", orderid=order["orderid"])
    if key == "orderlist":
        orders = [dict(o, status_txt=ORDER_STATUS[o["status"]]) for o in user["orders"]
                  if not f.get("status") or o["status"] == f["status"]]
        return ok(data=page(orders, key, f))
    if key == "feedback":
        if not f.get("content", "").strip():
            return fail("反馈内容不能为空")
        state["feedback"].append({"uid": user["uid"], "content": f["content"]})
        return ok(msg="感谢您的反馈")
    if key == "withdraw":
        try:
            money = int(f.get("money", ""))
        except ValueError:
            money = 0
        if money <= 0:
            return fail("提现金额有误")
        if money > int(user["gold"]):
            return fail("金币余额不足")
        user["gold"] = str(int(user["gold"]) - money)
        return ok(msg="提现申请已提交", gold=user["gold"])
    if key == "sign":
        today = datetime.date.today().isoformat()
        if user.get("signed") == today:
            return fail("今日已签到")
        user["signed"] = today
        user["point"] = str(int(user["point"]) + 5)
        return ok(msg="签到成功，积分+5", point=user["point"])
    return None


def keep_one_default(user, chosen):
    """The chosen default stays the only one; with none left, the first address becomes it."""
    for a in user["addresses"]:
        if chosen is not None and chosen["isdefault"] == "1" and a is not chosen:
            a["isdefault"] = "0"
    if user["addresses"] and not any(a["isdefault"] == "1" for a in user["addresses"]):
        user["addresses"][0]["isdefault"] = "1"


def png(name):
    rgb = hashlib.md5(name.encode()).digest()[:3]
    raw = b"".join(b"\x00" + rgb * 64 for _ in range(64))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xffffffff)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


PAGES = {"/api/agencyaccess": "代理商入口", "/third/oilorder/bid/mklm": "加油订单", "/api/college_detail": "规则说明",
         "/third/mall_loc_order": "我的优惠券"}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def json(self, answer):
        self.send(200, json.dumps(absolute(answer), ensure_ascii=False).encode(), "application/json; charset=utf-8")

    def html(self, title, text):
        body = "<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>"
        self.send(200, (body % (title, title, text)).encode(), "text/html; charset=utf-8")

    def session_user(self, ssid):
        uid = state["sessions"].get(ssid)
        return find(state["users"], "uid", uid) if uid else None

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path.startswith("/pic/") and url.path.endswith(".png"):
            return self.send(200, png(url.path), "image/png")
        if url.path == "/sns/oauth2/access_token":
            return self.json(access_token(query))
        if url.path in PAGES:
            user = self.session_user(query.get("ssid"))
            if user is None:
                return self.html("请先登录", "登录已过期，请重新登录")
            return self.html(PAGES[url.path], "%s（%s）" % (user["nickname"] or user["phone"], user["phone"]))
        if url.path.startswith("/page/goods/"):
            goods = find(state["tbkgoods"], "goodsid", url.path.rsplit("/", 1)[1])
            if goods:
                return self.html(goods["name"], goods["des"])
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        fields = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True).items()}
        path = urlparse(self.path).path
        if path == "/reset":
            reset()
            state["company"].update(fields)
            return self.json(ok())
        if not path.startswith("/api/"):
            return self.send(404, b"not found", "text/plain")
        key = path[len("/api/"):]
        user = self.session_user(fields.get("ssid"))
        if key not in PUBLIC and user is None:
            return self.json({"result": 97, "code": 97, "msg": "登录已过期，请重新登录"})
        with lock:
            answer = api(key, fields, user)
        if answer is None:
            return self.send(404, b"no such endpoint", "text/plain")
        self.json(answer)

    def log_message(self, fmt, *args):
        if os.environ.get("MKLM_LOG"):
            sys.stderr.write("%s\n" % (fmt % args))


def access_token(query):
    """WeChat's code exchange: the app's id, a user's app secret and a code not used before."""
    user = find(state["users"], "appsecret", query.get("secret"))
    if query.get("grant_type") != "authorization_code" or not query.get("appid") or user is None:
        return {"errcode": 40001, "errmsg": "invalid credential"}
    code = query.get("code")
    if not code or code in state["used_codes"]:
        return {"errcode": 40029, "errmsg": "invalid code"}
    state["used_codes"].add(code)
    return {"access_token": uuid.uuid4().hex, "expires_in": 7200, "openid": "o" + hashlib.md5(user["uid"].encode()).hexdigest()[:16]}


if __name__ == "__main__":
    reset()
    ThreadingHTTPServer.allow_reuse_address = True
    try:
        server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    except OSError as e:
        sys.exit("backend stand-in not started on %s: %s (is it running already?)" % (BASE, e.strerror))
    print("backend stand-in on %s" % BASE, flush=True)
    server.serve_forever()
