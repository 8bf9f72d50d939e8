/*
 * Runs two independent requests on load, the goods info and the default address; their answers can
 * arrive in either order and fill separate views. The address map is the shared state: loadAddress
 * replaces it, the address row passes it on for editing, and submit needs its id. The screen is
 * registered with EventBus from onCreate to onDestroy, so it hears MessageEvent(4) while
 * NewReceiptaddressActivity is open on top of it.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.SerializableMap;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.JsonRequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Confirms an order of the goods in the "goodsid" extra ("type" 1: a mall goods item): the goods,
 * the default receipt address, and submit, which places the order unpaid and opens the order list
 * on its to-pay tab. Tapping the address adds one or edits it; MessageEvent(4) reloads it.
 */
public class ConfirmationOrderActivity extends BaseActivity {
    private String goodsid;
    private int type;
    private TextView goodsNameTxt, goodsPriceTxt, addressNameTxt, addressTxt;
    /**
     * Starts empty rather than null. A tap on the address row or on submit before the address
     * answer arrives acts as if no address exists.
     */
    private HashMap<String, String> address = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setContentView, which triggers loadData. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_confirmation_order);
        setTitleShow("确认订单");
    }

    @Override
    protected void initVariables() {
        goodsid = getIntent().getStringExtra("goodsid");
        // A launch without type falls back to 1, the mall goods case.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        goodsNameTxt = findViewById(R.id.goods_name_txt);
        goodsPriceTxt = findViewById(R.id.goods_price_txt);
        addressNameTxt = findViewById(R.id.address_name_txt);
        addressTxt = findViewById(R.id.address_txt);
        findViewById(R.id.address_rl).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsid", goodsid);
        params.addBodyParameter("app", "1");
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "getmklmgoodsinfo"), params, new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) throws JSONException {
                // getJSONObject throws JSONException when goodsinfo is missing; onSuccess declares
                // it and leaves it to JsonRequestCallBack.
                JSONObject goods = answer.getJSONObject("goodsinfo");
                goodsNameTxt.setText(goods.optString("name"));
                // The price string is shown as sent after a yuan sign; for example 29.9 becomes
                // ￥29.9.
                goodsPriceTxt.setText("￥" + goods.optString("price"));
            }
        });
        loadAddress();
    }

    private void loadAddress() {
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "getaddress"), new RequestParams(), new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                // optJSONObject gives null when data is missing or not an object. That gives an
                // empty map, which the branch below shows as the add-address prompt.
                address = data == null ? new HashMap<String, String>() : HelpClass.getMap(data);
                if (address.isEmpty()) {
                    addressNameTxt.setText("请添加收货地址");
                    addressTxt.setText("");
                } else {
                    // Name and phone are joined by two spaces. The four address parts are joined
                    // with nothing between them, so parts A, B, C and D show as ABCD.
                    addressNameTxt.setText(address.get("linkman") + "  " + address.get("tel"));
                    addressTxt.setText(address.get("province") + address.get("city") + address.get("area") + address.get("address"));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types are ignored here.
        if (event.getType() == 4) {
            loadAddress();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_rl: {
                Intent intent = new Intent(this, NewReceiptaddressActivity.class);
                // With an address, the next screen gets it as modifyaddress; without one no extra
                // is sent, so that screen can tell editing from adding.
                if (!address.isEmpty()) {
                    intent.putExtra("modifyaddress", new SerializableMap(address));
                }
                startActivity(intent);
                break;
            }
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        // The order needs the address id, so it is refused until loadAddress has found an address.
        if (address.isEmpty()) {
            ToastUtil.showShort(this, "请先添加收货地址");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsid", goodsid);
        // type goes as text; for example 1 becomes "1".
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("addressid", address.get("id"));
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "addorder"), params, new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                // Opens the order list before finishing, so back from the list skips this screen.
                OrderListActivity.actionStart(ConfirmationOrderActivity.this, 1);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
