/*
 * Shows the detail screen for one product. It reads a goods id from the launching intent, builds
 * the views and a square image banner, then posts the id to the "getmklmgoodsinfo" endpoint. On a
 * zero result it fills the price, original price, name, description, sales count, banner pictures
 * and an HTML body from the parsed GoodsDetailEntity. The banner adapter and the picinfo list are
 * created once in initData and shared, so pictures from the response go into that same list.
 * goodsid must be set by initVariables before initViews runs, because initViews ends by sending
 * the request that reads it.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.GoodsDetailBannerAdapter;
import com.synerel.housekeeper.mklm.adapter.GoodsDetailRvAdapter;
import com.synerel.housekeeper.mklm.bean.GoodsDetailEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {


    private TextView mPushTv;
    private RollPagerView mRollpageviewCommoditydetail;
    private TextView mPriceTxt;
    private TextView mPriceTipsTxt;
    private TextView mSoldNumsTxt;
    private TextView mBpriceTxt;
    private TextView mNamteTxt;
    private TextView mContentTxt;
    private RecyclerView mMetarialDetailRv;
    private ImageView imageBack;
    private WebView detailWv;

    /**
     * Replaced in initVariables; it becomes null when the intent has no "goodsid" extra, and it is
     * then sent as is both in the request body and to the order screen.
     */
    private String goodsid="";
    private GoodsDetailRvAdapter adapter;
    private List<String> infos;
    /**
     * Backing list of the banner adapter; only setData fills it, so the banner is empty until a
     * successful response arrives.
     */
    private List<String> picinfo;
    private GoodsDetailBannerAdapter goodsDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Hides the inherited header view ll_head; this screen leaves through image_back instead.
        ll_head.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        goodsid = getIntent().getStringExtra("goodsid");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mPushTv = findViewById(R.id.push_tv);
        mRollpageviewCommoditydetail = findViewById(R.id.rollpageview_commoditydetail);
        mPriceTxt = findViewById(R.id.price_txt);
        mPriceTipsTxt = findViewById(R.id.price_tips_txt);
        mSoldNumsTxt = findViewById(R.id.sold_nums_txt);
        mBpriceTxt = findViewById(R.id.bprice_txt);
        mNamteTxt = findViewById(R.id.namte_txt);
        mContentTxt = findViewById(R.id.content_txt);
        mMetarialDetailRv = findViewById(R.id.metarial_detail_rv);
        imageBack = findViewById(R.id.image_back);
        detailWv = findViewById(R.id.detail_wv);
        // Strikes through the original price, keeping the paint's other flags.
        mBpriceTxt.getPaint().setFlags(mBpriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mPushTv.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        // Order matters: initData must build picinfo and the banner adapter, and initWebView must
        // configure detailWv, before loadDataList sends the request whose callback writes into
        // both.
        initData();
        initWebView();
        loadDataList();
    }

    private void initData() {
        picinfo = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailBannerAdapter(mRollpageviewCommoditydetail, picinfo, this);
        mRollpageviewCommoditydetail.setAdapter(goodsDetailAdapter);
        int phoneWidth = HelpClass.getPhoneWidth(this);
        // square banner: height equals screen width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollpageviewCommoditydetail.getLayoutParams();
        // The cast requires the banner's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        layoutParams.height = phoneWidth;
        mRollpageviewCommoditydetail.setLayoutParams(layoutParams);
        mRollpageviewCommoditydetail.setAnimationDurtion(500);
        mRollpageviewCommoditydetail.setHintView(new ColorPointHintView(this, Color.parseColor("#f6ab00"), Color.parseColor("#fffbcc")));
        mRollpageviewCommoditydetail.setHintView(null);
    }
    private void initWebView() {
        // JavaScript, DOM storage, file access and automatic image loading are enabled for the
        // HTML fragment that setData loads from the server's info field.
        WebSettings settings = detailWv.getSettings();
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21, so the call is guarded; with this strict
        // check it runs on API 22 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        detailWv.setVerticalScrollBarEnabled(false);
        detailWv.setVerticalScrollbarOverlay(false);
        detailWv.setHorizontalScrollBarEnabled(false);
        detailWv.setHorizontalScrollbarOverlay(false);
    }
    @Override
    public void onClick(View v) {
        // The base handler runs first; ids other than the two below fall through the switch with
        // no effect here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.push_tv:
                Intent intent = new Intent(this, ConfirmationOrderActivity.class);
                intent.putExtra("goodsid", goodsid);
                // Sent as an int extra, so the receiving screen must read it with getIntExtra to
                // see the value 1.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    private void loadDataList() {
        // The endpoint is looked up by the key "getmklmgoodsinfo"; the body carries goodsid plus
        // app=1.
        URLData urlData = UrlConfigManager.getURLData(this, "getmklmgoodsinfo");
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsid", goodsid);
        params.addBodyParameter("app", "1");
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showShort(GoodsDetailActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the outer else below reports with the
                // generic network-error toast.
                GoodsDetailEntity goodsDetailEntity = gson.fromJson(response, GoodsDetailEntity.class);
                if (goodsDetailEntity != null) {
                    // Only result 0 fills the screen; any other code shows the server's msg text
                    // and leaves the views untouched.
                    if (goodsDetailEntity.getResult() == 0) {
                        setData(goodsDetailEntity);
                    } else {
                        ToastUtil.showShort(GoodsDetailActivity.this, goodsDetailEntity.getMsg());
                    }
                } else {
                    ToastUtil.showShort(GoodsDetailActivity.this, "网络异常，请稍后尝试");
                }
            }
        });
    }

    protected void setData(GoodsDetailEntity response) {
        // With no goodsinfo in the response, none of the views change.
        if(response.getGoodsinfo()!=null){
            GoodsDetailEntity.GoodsinfoBean goodsinfo = response.getGoodsinfo();
            mPriceTxt.setText("￥"+goodsinfo.getPrice());
            mBpriceTxt.setText("商品原价￥"+goodsinfo.getBprice());
            mNamteTxt.setText(goodsinfo.getName());
            mContentTxt.setText(goodsinfo.getDes());
            mSoldNumsTxt.setText("已售"+goodsinfo.getSale()+"份");
            if(goodsinfo.getPiclist()!=null){
                // Pictures are appended rather than replaced; notifyDataSetChanged makes the
                // banner adapter re-read picinfo.
                picinfo.addAll(goodsinfo.getPiclist());goodsDetailAdapter.notifyDataSetChanged();
            }

            // The HTML is loaded with a null base URL and a null history URL, so relative links in
            // the fragment do not resolve against any server path.
            detailWv.loadDataWithBaseURL(null, response.getGoodsinfo().getInfo(), "text/html", "utf-8", null);
        }
    }
}
