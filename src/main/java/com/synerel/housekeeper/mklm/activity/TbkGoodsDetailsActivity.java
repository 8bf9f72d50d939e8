/*
 * Shows one product's details: a square image banner, price and shop fields, a two-column grid of
 * recommended goods, and actions to claim the deal or share it. initVariables takes goodsid from
 * the launching intent, initViews binds the views, and loadData posts goodsid to the
 * "tbkgoods_details" endpoint. A result of 0 goes to parserData, which fills goodsinfo, picinfo
 * and recgoodsInfo, and initData then pushes them into the views. The claim controls copy a code
 * and launch an external app, or open a web page, depending on goodsinfo's source. The share icon
 * opens a popup whose item clicks build Weixin share content from the same goodsinfo map.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.FragmentFuYongAdapter;
import com.synerel.housekeeper.mklm.adapter.GoodsDetailAdapter;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.AppInstallUtils;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.WeixinShareManager;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.RewritePopwindow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbkGoodsDetailsActivity extends BaseActivity {
    /**
     * Flat string map of the goodsinfo object. It is replaced on each parse and read by initData,
     * copyANDopentaob and the share handler.
     */
    private HashMap<String, String> goodsinfo = new HashMap<>();// 商品
    /**
     * Picture URLs keyed by their index as strings; for example, a three-item piclist gives the
     * keys "0", "1" and "2".
     */
    private HashMap<String, String> picinfo = new HashMap<>();// 图片
    /**
     * Holds one string map per recommended item. parserData appends to it without clearing it
     * first.
     */
    private ArrayList<HashMap<String, String>> recgoodsInfo = new ArrayList<>();// 推荐商品
    private String goodsid;
    private RollPagerView rollpageview_tbkgoodsdetail;
    private TextView tv_goodsname,tv_SpecialPrice,tv_OriginalPrice,text_SoldNum,tv_goodsmessage;
    private TextView text_usertype,text_shopname,text_coup,tv_click;
    private ImageView image_usertype,image_back,image_share;
    private RecyclerView recycle_tbkgoodsdetails;
    private Button button_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbk_goods_details);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Without this extra, goodsid stays null when loadData adds it to the request.
        if (getIntent().hasExtra("goodsid")){
            goodsid=getIntent().getStringExtra("goodsid");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Hides the base class's ll_head header; back and share are handled by image_back and
        // image_share instead.
        ll_head.setVisibility(View.GONE);

        rollpageview_tbkgoodsdetail = findViewById(R.id.rollpageview_tbkgoodsdetail);
        tv_goodsname=findViewById(R.id.tv_goodsname);
        tv_SpecialPrice=findViewById(R.id.tv_SpecialPrice);
        tv_OriginalPrice=findViewById(R.id.tv_OriginalPrice);
        text_SoldNum=findViewById(R.id.text_SoldNum);
        tv_goodsmessage=findViewById(R.id.tv_goodsmessage);
        text_usertype=findViewById(R.id.text_usertype);
        text_shopname=findViewById(R.id.text_shopname);
        text_coup=findViewById(R.id.text_coup);
        tv_click=findViewById(R.id.tv_click);

        image_back=findViewById(R.id.image_back);
        image_share=findViewById(R.id.image_share);
        image_usertype=findViewById(R.id.image_usertype);

        recycle_tbkgoodsdetails=findViewById(R.id.recycle_tbkgoodsdetails);

        button_click=findViewById(R.id.button_click);

        //获取手机屏幕宽度
        int PhoneWidth = HelpClass.getPhoneWidth(this);
        // Sets the banner height to the screen width. For example, a 1080 px wide screen gives a
        // 1080 px tall banner.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rollpageview_tbkgoodsdetail.getLayoutParams();
        layoutParams.height = PhoneWidth;
        rollpageview_tbkgoodsdetail.setLayoutParams(layoutParams);
        //设置播放时间间隔
        rollpageview_tbkgoodsdetail.setPlayDelay(3000);

        // Pages change every 3000 ms with a 500 ms transition. The colored point hint set next is
        // replaced by the null hint after it, so no page indicator shows.
        rollpageview_tbkgoodsdetail.setAnimationDurtion(500);
        //圆形点和设置颜色
        rollpageview_tbkgoodsdetail.setHintView(new ColorPointHintView(this, Color.parseColor("#f6ab00"),Color.parseColor("#fffbcc")));

        //不显示指示器
        rollpageview_tbkgoodsdetail.setHintView(null);
        //加横线
        tv_OriginalPrice.getPaint().setFlags(tv_OriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // All four clickable views route to this activity's onClick, which dispatches by view id.
        image_share.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_click.setOnClickListener(this);
        button_click.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The loading view is hidden in onFailure and in the finally block of onResponse, so it
        // closes whether or not the reply parses.
        showLoadingView(true);
        //获取URL
        URLData urlData = UrlConfigManager.getURLData(TbkGoodsDetailsActivity.this, "tbkgoods_details");

        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsid", goodsid);

        //请求网络
        HttpUtilNew.send(TbkGoodsDetailsActivity.this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String msg) {
                ToastUtil.showShort(TbkGoodsDetailsActivity.this, "网络异常，请稍后尝试");
                showLoadingView(false);
            }

            @Override
            public void onResponse(String responseInfo) {
                // optInt yields 0 when result is missing or not a number, so such a reply is
                // treated as success and parsed.
                try {
                    JSONObject json = new JSONObject(responseInfo);
                    if (json.optInt("result") == 0) {
                            parserData(responseInfo);
                    } else if (json.optInt("result") == 97) {
                        String cardNo = PreferencesUtils.getString(TbkGoodsDetailsActivity.this, "cardno", "");
                        String cardPwd = PreferencesUtils.getString(TbkGoodsDetailsActivity.this, "cardpwd", "");
                        HelpInfo.tosumbitData(TbkGoodsDetailsActivity.this, 2, cardNo, cardPwd);
                    } else {
                        // getString throws when msg is absent. The catch below then logs the error
                        // and no toast appears.
                        ToastUtil.showShort(TbkGoodsDetailsActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    showLoadingView(false);
                }
            }
        });
    }

    private void parserData(String responseInfo) {
        try {
            // New maps are created before parsing, so pictures and fields from an earlier response
            // are dropped even if parsing stops part way.
            goodsinfo = new HashMap<>();
            picinfo = new HashMap<>();

                JSONObject json = new JSONObject(responseInfo);
                JSONObject goodsJson = json.optJSONObject("goodsinfo");
                goodsinfo = HelpClass.getMap(goodsJson);

                // A missing piclist or recgoods array throws JSONException. That skips the rest,
                // including initData, so nothing from this reply reaches the views.
                JSONArray piclist=goodsJson.getJSONArray("piclist");
                for(int i=0;i<piclist.length();i++){
                    picinfo.put(i+"", piclist.getString(i));
                }

            // Unlike the maps above, recommended items are appended, so a second successful parse
            // adds its items after the first set.
            JSONArray recgoods=json.getJSONArray("recgoods");
            for(int j=0;j<recgoods.length();j++){
                JSONObject recgood=recgoods.getJSONObject(j);
                recgoodsInfo.add(HelpClass.getMap(recgood));
            }

                // The views are filled only after all three collections are built.
                initData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Each section is updated only when its data is non-empty, so an empty section keeps
        // whatever the layout shows by default.
        if(picinfo.size()>0){
            GoodsDetailAdapter adapter = new GoodsDetailAdapter(rollpageview_tbkgoodsdetail);
            adapter.setData(picinfo,TbkGoodsDetailsActivity.this);
            rollpageview_tbkgoodsdetail.setAdapter(adapter);
        }

        if(recgoodsInfo.size()>0){
            // Uses two columns, so for example five recommended items fill three rows, with the
            // last row half full.
            GridLayoutManager manager = new GridLayoutManager(TbkGoodsDetailsActivity.this,2);
            recycle_tbkgoodsdetails.setLayoutManager(manager);

            FragmentFuYongAdapter adapter = new FragmentFuYongAdapter(TbkGoodsDetailsActivity.this,recgoodsInfo);
            recycle_tbkgoodsdetails.setAdapter(adapter);
        }

        // Prices and counts are shown as the raw server strings with a currency sign or text
        // around them; no numeric formatting happens here.
        if(goodsinfo.size()>0){
            tv_goodsname.setText(goodsinfo.get("name"));
            tv_SpecialPrice.setText("￥"+goodsinfo.get("getprice"));//券后价
            tv_OriginalPrice.setText("￥"+goodsinfo.get("price"));//原价
            text_SoldNum.setText("已售"+goodsinfo.get("sells")+"份");//销量
            tv_goodsmessage.setText(goodsinfo.get("des"));
            text_shopname.setText(goodsinfo.get("shop_title"));//店铺名称
            text_coup.setText("￥"+goodsinfo.get("coupon_money"));
            // Only the exact string "0" picks the first label and icon. Any other value, including
            // a missing user_type, picks the second.
            if ("0".equals(goodsinfo.get("user_type"))){

                text_usertype.setText("淘宝原价");
                image_usertype.setImageResource(R.mipmap.icon_taobao);
            }else {
                text_usertype.setText("天猫原价");
                image_usertype.setImageResource(R.mipmap.icon_tianmao);
            }
            // The claim label embeds price_rate_money as the coin reward amount.
            tv_click.setText("点击领取(返"+goodsinfo.get("price_rate_money")+"金币)");

        }

    }

    @Override public void onClick(View v) {
        // The base class handles the click first, and then this switch acts on the ids registered
        // in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_share:
                // The share popup appears only when the Weixin app is installed. It is created
                // with type 2, and its item clicks go to itemsOnClick.
                if (AppInstallUtils.isWeChatAppInstalled(TbkGoodsDetailsActivity.this)) {
                    mPopwindow = new RewritePopwindow(TbkGoodsDetailsActivity.this, itemsOnClick, 2);
                    mPopwindow.showAtLocation(image_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.image_back:
                TbkGoodsDetailsActivity.this.finish();
                break;
            // The text label and the button trigger the same action.
            case R.id.tv_click:

            copyANDopentaob();
                break;
            case R.id.button_click:
               copyANDopentaob();
                break;
        }
    }
    //拷贝复制口令并打开淘宝京东
    private void copyANDopentaob() {
        // Dispatches on goodsinfo's source. "tb" copies the tkl code and launches an external app,
        // "jd" or "pdd" opens the goods url in HtmlActivity_RightShow, and any other value does
        // nothing.
        if("tb".equals(goodsinfo.get("source"))){
            //判断淘宝app有没有安装
            if(AppInstallUtils.isTaoBaoAvailable(TbkGoodsDetailsActivity.this)){
                //复制淘口令
                HelpClass.CopyContext(TbkGoodsDetailsActivity.this, goodsinfo.get("tkl"));

                //跳转到taobao
                PackageManager packageManager=getPackageManager();
                // The code is copied before the app is launched, so it is already on the clipboard
                // when that app opens.
                Intent intent=packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                startActivity(intent);

            }else{
                //没有下载，提示先下载淘宝App
                ToastUtil.showShort(TbkGoodsDetailsActivity.this,"请先安装淘宝");
            }

        }else if("jd".equals(goodsinfo.get("source"))||"pdd".equals(goodsinfo.get("source"))){
            // The title is passed empty; the page to load comes from goodsinfo's url.
            Intent intent = new Intent(TbkGoodsDetailsActivity.this, HtmlActivity_RightShow.class);
            intent.putExtra("webUrl", goodsinfo.get("url"));
            intent.putExtra("title", "");
            startActivity(intent);

        }
    }

    /**
     * Set when the share icon is tapped. itemsOnClick dereferences it, so it relies on the popup
     * having been created first.
     */
    private RewritePopwindow mPopwindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dismisses the popup and restores full window opacity before building the share
            // content.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(TbkGoodsDetailsActivity.this, 1f); // 0.0-1.0

            WeixinShareManager manager = WeixinShareManager.getInstance(TbkGoodsDetailsActivity.this);
            String uid = PreferencesUtils.getString(TbkGoodsDetailsActivity.this, "uid");
            String ssid = PreferencesUtils.getString(TbkGoodsDetailsActivity.this, "ssid");
            String url="";
            WeixinShareManager.ShareContentWebpage webpage = null;
            String thumbURL = "";
            // The goods picture becomes the thumbnail for both webpage shares.
            thumbURL=goodsinfo.get("pic");
            //设置分享的url--别人点击链接的跳转页面

            url = "http://vip.shop.example/?f=goods&id=" + goodsid +"&uid=" + uid;
            // The url built above, with goodsid and uid, is used only by the moments case. The
            // link case uses goodsinfo's url instead.
            switch (v.getId()) {
                case R.id.li_wechat_writtenwords:
                    // 微信分享-文字
                    WeixinShareManager.ShareContentText text = manager.new ShareContentText(goodsinfo.get("sharetxt"));
                    // Shares sharetxt as plain text with scene argument 0, the same as the link
                    // case.
                    manager.shareByWeixin(text, 0);
                    break;

                case R.id.li_wechat_link:
                    // 微信分享-链接
                      webpage = manager.new ShareContentWebpage(goodsinfo.get("name"), goodsinfo.get("sharetxt_short") , goodsinfo.get("url"), thumbURL);
                    // Link share uses name as the title, sharetxt_short as the description and
                    // goodsinfo's url as the target.
                    manager.shareByWeixin(webpage, 0);
                    break;

                case R.id.li_wechatmoments:
                    // 微信分享-朋友圈
                    webpage = manager.new ShareContentWebpage(goodsinfo.get("name"), goodsinfo.get("des"), url, thumbURL);
                    // Moments share uses des as the description and the built url, and it is the
                    // only case that passes scene argument 1.
                    manager.shareByWeixin(webpage, 1);
                    break;
            }
        }
    };
}
