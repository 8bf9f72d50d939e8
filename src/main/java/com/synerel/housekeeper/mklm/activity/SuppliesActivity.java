/*
 * Shows the promotional supplies screen: a titled "hot" list and a full list, both filled from one
 * server request. initViews binds the views, initData builds both adapters, dividers and click
 * handlers, and loadDataList then fetches the "ditan" endpoint. A reply with result 0 goes to
 * setData, which replaces or appends each adapter's data depending on isRefresh. Pull-to-refresh
 * sets isRefresh and repeats the request. Tapping a hot item, or a full-list item's shop_rl view,
 * opens GoodsDetailActivity with that item's goodsid.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.SuppliesHotRvAdapter;
import com.synerel.housekeeper.mklm.adapter.SuppliesRvAdapter;
import com.synerel.housekeeper.mklm.bean.SuppliesEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/***
 *
 *   物料列表页面
 */

public class SuppliesActivity extends BaseActivity{

    private TextView mNameTxt;
    private RecyclerView mHotRv;
    private RecyclerView mSuppliesRv;
    private SuppliesHotRvAdapter hotRvAdapter;
    private SuppliesRvAdapter adapter;
    /**
     * These are only the first backing lists given to the adapters. After setNewData runs, the
     * adapters hold the server lists instead, so item lookups go through getData() and not through
     * these fields.
     */
    private List<SuppliesEntity.AllBean> infos;
    private List<SuppliesEntity.HotBean.ListBean> hotInfos;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Picks in setData between replacing adapter data (true) and appending it (false). It starts
     * true, and the pull-to-refresh listener sets it true again.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies);
        setTitleShow("地推物料");

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mNameTxt = findViewById(R.id.name_txt);
        mHotRv = findViewById(R.id.hot_rv);
        mSuppliesRv = findViewById(R.id.supplies_rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        // initData must run before loadDataList, because the response handler writes into the
        // adapters that initData creates.
        initData();
        loadDataList();

    }

    private void initData(){
        infos = new ArrayList<SuppliesEntity.AllBean>();
        hotInfos = new ArrayList<SuppliesEntity.HotBean.ListBean>();
        hotRvAdapter = new SuppliesHotRvAdapter(SuppliesActivity.this,hotInfos);

        LinearLayoutManager manager = new LinearLayoutManager(SuppliesActivity.this);
        mHotRv.setLayoutManager(manager);

        // Each RecyclerView gets its own decoration instance. It has zero vertical span, a
        // horizontal span from MY_DP_15 between rows, a line after the last row, and no outer
        // vertical lines.
        GridDividerItemDecoration decoration = new GridDividerItemDecoration.Builder(this)
                .setColorResource(R.color.black_8)
                .setVerticalSpan(0)
                .setHorizontalSpan(R.dimen.MY_DP_15)
                .setShowLastLine(true)
                .setShowFirstVerticalLine(false)
                .setShowLastVerticalLine(false)
                .build();
        mHotRv.addItemDecoration(decoration);

        mHotRv.setAdapter(hotRvAdapter);
        hotRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(SuppliesActivity.this,GoodsDetailActivity.class);
                // Reads the item from the adapter's current data, so the position matches whatever
                // list setNewData last installed.
                intent.putExtra("goodsid",hotRvAdapter.getData().get(position).getGoodsid());
                startActivity(intent);
            }
        });


        adapter = new SuppliesRvAdapter(SuppliesActivity.this,infos);

        LinearLayoutManager manager1 = new LinearLayoutManager(SuppliesActivity.this);
        mSuppliesRv.setLayoutManager(manager1);

        // Same divider settings as the hot list, built again as a separate instance for this
        // RecyclerView.
        GridDividerItemDecoration decoration1 = new GridDividerItemDecoration.Builder(this)
                .setColorResource(R.color.black_8)
                .setVerticalSpan(0)
                .setHorizontalSpan(R.dimen.MY_DP_15)
                .setShowLastLine(true)
                .setShowFirstVerticalLine(false)
                .setShowLastVerticalLine(false)
                .build();
        mSuppliesRv.addItemDecoration(decoration1);
        mSuppliesRv.setAdapter(adapter);

        // Only child-view clicks are handled here. The goodsid comes from the item's w_top object,
        // not from the item itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.shop_rl:
                        Intent intent=new Intent(SuppliesActivity.this,GoodsDetailActivity.class);
                        // Only taps on shop_rl open a detail page; other child views fall through
                        // and do nothing.
                        intent.putExtra("goodsid",SuppliesActivity.this.adapter.getData().get(position).getW_top().getGoodsid());
                        startActivity(intent);
                        break;
                }
            }
        });

        // 下拉
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned on here and turned off in both request callbacks, so a
                // pull ends with the indicator hidden once a reply or a failure arrives.
                isRefresh = true;
                refreshLayout.setRefreshing(true);
                loadDataList();
            }
        });
    }

    /***
     * 获取物料列表数据
     ***/
    private void loadDataList(){
        //获取URL
        URLData urlData = UrlConfigManager.getURLData(SuppliesActivity.this, "ditan");

        // No body parameters are sent; the request settings come from the URL config entry named
        // "ditan".
        RequestParams params = new RequestParams();

        HttpUtilNew.send(SuppliesActivity.this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String s) {
                ToastUtil.showShort(SuppliesActivity.this,"网络异常，请稍后尝试");
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String responseInfo) {

                // Gson returns null for an empty response, which leads to the generic
                // network-error toast below. A non-zero result shows the server's msg instead.
                SuppliesEntity entity = new Gson().fromJson(responseInfo, SuppliesEntity.class);
                if (entity != null) {
                    if (entity.getResult() == 0) {
                        setData(entity);
                    }
                    else{
                        ToastUtil.showShort(SuppliesActivity.this,entity.getMsg());
                    }
                }
                else{
                    ToastUtil.showShort(SuppliesActivity.this,"网络异常，请稍后尝试");
                }
                // 停止刷新
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /*** 设置数据***/
    protected void setData(SuppliesEntity entity) {
        // The all list is handled inside this hot check. A response with hot set to null leaves
        // the title and both lists unchanged, even when all is present.
        if (entity.getHot()!=null){
            mNameTxt.setText(entity.getHot().getTitle());
            // 刷新加载数据
            if (entity.getHot().getList()!=null){
                // On refresh the hot list is replaced outright, so an empty list clears it. When
                // appending, empty lists are skipped.
                if (isRefresh) {
                    hotRvAdapter.setNewData(entity.getHot().getList());
                } else {
                    if (entity.getHot().getList()!=null && entity.getHot().getList().size() > 0) {
                        hotRvAdapter.addData(entity.getHot().getList());
                    }
                }
            }

            // Same replace-or-append rule as the hot list. For example, a refresh returning 3
            // items shows exactly those 3, while appending 3 onto 5 shows 8.
            if (entity.getAll()!=null){
                if (isRefresh) {
                    adapter.setNewData(entity.getAll());
                } else {
                    // 加载更多
                    if (entity.getAll() != null && entity.getAll().size() > 0) {
                        adapter.addData(entity.getAll());
                    }
                }
            }

        }
    }
}
