/*
 * Shows one material's details: a name, a description, a top image banner and a vertical picture
 * list, all filled from a single "fodder" request. The "id" extra is kept in cate and sent as the
 * "cate" body parameter. The push button forwards the same value unchanged to
 * MetarialListActivity. initData builds both adapters on empty lists, and setData fills them only
 * when the answer has result 0. Any other result, and any failed request, only shows a toast.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.GoodsDetailBannerAdapter;
import com.synerel.housekeeper.mklm.adapter.MetarialDetailAdapter;
import com.synerel.housekeeper.mklm.bean.MetarialDetailEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

public class MetarialDetailActivity extends BaseActivity {

    private TextView mPushTv;
    private ImageView mDetailIv;
    private TextView mNamteTxt;
    private TextView mContentTxt;
    private RecyclerView mMetarialDetailRv;
    private ImageView imageBack;
    private String cate;
    private MetarialDetailAdapter adapter;
    private List<String> infos;
    private RollPagerView mRollpageviewCommoditydetail;
    private List<String> picinfo;
    private GoodsDetailBannerAdapter goodsDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metarial_detail);
        setTitleShow("素材详情");
        //隐藏浮动条
        ll_head.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // If the caller set no "id" extra, cate is null and is passed along as null both to the
        // request and to MetarialListActivity.
        cate = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mPushTv = findViewById(R.id.push_tv);
        mDetailIv = findViewById(R.id.detail_iv);
        mNamteTxt = findViewById(R.id.namte_txt);
        mContentTxt = findViewById(R.id.content_txt);
        mMetarialDetailRv = findViewById(R.id.metarial_detail_rv);
        imageBack = findViewById(R.id.image_back);
        mRollpageviewCommoditydetail = findViewById(R.id.rollpageview_commoditydetail);
        // The cast requires the banner's parent to be a LinearLayout. The banner's height is then
        // set to the value returned by HelpClass.getPhoneWidth.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollpageviewCommoditydetail.getLayoutParams();
        layoutParams.height = HelpClass.getPhoneWidth(this);
        mRollpageviewCommoditydetail.setLayoutParams(layoutParams);
        // Passing this as the listener means BaseActivity implements View.OnClickListener. Both
        // clicks arrive in onClick below.
        mPushTv.setOnClickListener(this);
        imageBack.setOnClickListener(this);

        initData();

        loadDataList();

    }

    private void initData() {
        picinfo = new ArrayList<>();
        //商品详情轮播图
        goodsDetailAdapter = new GoodsDetailBannerAdapter(mRollpageviewCommoditydetail, picinfo, this);
        mRollpageviewCommoditydetail.setAdapter(goodsDetailAdapter);
        infos = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMetarialDetailRv.setLayoutManager(layoutManager);
        // infos stays empty. setData hands the detail pictures to the adapter through setNewData
        // instead of filling infos.
        adapter = new MetarialDetailAdapter(this,infos);
        mMetarialDetailRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. The switch then acts only on the two ids
        // registered in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back: {
                finish();
                break;
            }
            case R.id.push_tv: {
                Intent intent = new Intent(this, MetarialListActivity.class);
                intent.putExtra("id", cate);
                startActivity(intent);
                break;
            }

        }
    }

    private void loadDataList() {
        // Called only from initViews, so the details load once per screen and are not reloaded
        // afterwards.
        URLData urlData = UrlConfigManager.getURLData(this, "fodder");
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate", cate);
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(Exception exception, String errormsg) {
                // Nothing is retried, so the views stay as initData left them.
                ToastUtil.showShort(MetarialDetailActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String responseStr) {
                // Gson returns null for an empty body, which leads to the generic error toast.
                MetarialDetailEntity metarialDetailEntity = new Gson().fromJson(responseStr, MetarialDetailEntity.class);
                if (metarialDetailEntity != null) {
                    if (metarialDetailEntity.getResult() == 0) {
                        setData(metarialDetailEntity);
                    } else {
                        ToastUtil.showShort(MetarialDetailActivity.this, metarialDetailEntity.getMsg());
                    }
                } else {
                    ToastUtil.showShort(MetarialDetailActivity.this, "网络异常，请稍后尝试");
                }
            }
        });
    }

    protected void setData(MetarialDetailEntity data) {
        if (data.getData() != null) {
            MetarialDetailEntity.DataBean dataBean = data.getData();
            mNamteTxt.setText(dataBean.getCname());
            mContentTxt.setText(dataBean.getDes());
            if (dataBean.getH_piclist() != null) {
                // Appended to the existing list rather than replacing it, and then the banner
                // adapter is told to redraw.
                picinfo.addAll(dataBean.getH_piclist());
                goodsDetailAdapter.notifyDataSetChanged();
            }
            if (dataBean.getD_piclist() != null) {
                // Replaces the list adapter's data with the detail pictures. A null list leaves it
                // empty.
                adapter.setNewData(dataBean.getD_piclist());
            }
        }
    }
}
