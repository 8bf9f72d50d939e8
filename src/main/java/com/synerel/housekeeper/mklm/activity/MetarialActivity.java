/*
 * Shows promotional material categories in a two-column grid, filled page by page from the
 * "fodder_cate" request. Pull-to-refresh and load-more both end in loadDataList, and the shared
 * isRefresh flag tells them apart. pageNum only advances when setData takes a page whose result is
 * 0. Tapping a cell opens MetarialDetailActivity with that item's id as the "id" extra. The
 * loading image is shown only while isFirstLoad is true, and it is hidden once a failure or a
 * non-stale answer is handled.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.MetarialAdapter;
import com.synerel.housekeeper.mklm.bean.MetarialEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.mklm.widgets.GridDividerItemDecoration1;

import java.util.ArrayList;
import java.util.List;

public class MetarialActivity extends BaseActivity {

    private MetarialAdapter metarialAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView metarialRv;
    private ImageView loading_iv;
    protected View emptyview;
    private ImageView image_nodata;
    private Button button_nodata;
    private TextView text_nodata;

    /**
     * Next page to ask for. It starts at 1, a refresh resets it to 1, and setData bumps it once
     * for each accepted page.
     */
    private int pageNum = 1;//分页
    /**
     * Only compared with the size of each returned page to decide whether more pages exist. It is
     * not sent with the request.
     */
    private int pageSize = 10;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. setData uses it to
     * decide whether a page replaces the list or extends it.
     */
    private boolean isRefresh = true;
    /* 标识是否第一次加载页面 */
    private boolean isFirstLoad = true;
    /**
     * Backing list handed to the adapter in initData. Pages then reach the adapter through
     * setNewData and addData.
     */
    private List<MetarialEntity.DataBean> infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metarial);
        setTitleShow("推广素材");

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        metarialRv = findViewById(R.id.metarial_rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Inflated without a parent so that setEmptyView can attach it later, when a refresh
        // returns no items.
        emptyview = getLayoutInflater().inflate(R.layout.layout_empty_list, null,
                false);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);
        loading_iv = findViewById(R.id.loading_iv);

        image_nodata.setImageResource(R.mipmap.img_order_nodata);
        text_nodata.setText("暂无数据");
        button_nodata.setVisibility(View.GONE);

        // initData must run before loadDataList, because the request callbacks use
        // metarialAdapter, which initData creates.
        initData();
        loadDataList();
    }

    private void initData() {
        // Two columns, with a divider of 12dp converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        GridDividerItemDecoration1 divider = new GridDividerItemDecoration1(HelpClass.dip2px(this,12), getResources().getColor(R.color.black_8));
        metarialRv.addItemDecoration(divider);
        metarialRv.setLayoutManager(layoutManager);
        infos = new ArrayList<>();
        metarialAdapter = new MetarialAdapter(this,infos);
        metarialRv.setAdapter(metarialAdapter);
        metarialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MetarialActivity.this,MetarialDetailActivity.class);
                // Reads the id from the adapter's current data, so position indexes the list as it
                // stands after any refresh or append.
                intent.putExtra("id", metarialAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        metarialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is left as it is, so a load-more asks for the page after the last one
                // taken.
                isRefresh = false;
                loadDataList();
            }
        }, metarialRv);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Reset before the request so that page 1 is fetched. Load-more is disabled while
                // the refresh runs.
                pageNum = 1;
                refreshLayout.setRefreshing(true);
                metarialAdapter.setEnableLoadMore(false);
                loadDataList();
            }
        });
    }

    private void loadDataList() {
        //显示第一次加载效果
        if (isFirstLoad) {
            loading_iv.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.loading_gif)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(loading_iv);
        }
        URLData urlData = UrlConfigManager.getURLData(this, "fodder_cate");
        RequestParams params = new RequestParams();
        // Only the page number is sent. For example, after two accepted pages pageNum is 3.
        params.addBodyParameter("page", pageNum + "");
        // A refresh started after a load-more was sent makes the load-more's answer stale.
        final boolean refresh = isRefresh;
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(Exception exception, String errormsg) {
                ToastUtil.showShort(MetarialActivity.this, "网络异常，请稍后尝试");
                // A failure leaves pageNum unchanged, so the next load-more asks for the same page
                // again.
                metarialAdapter.loadMoreFail();
                loading_iv.setVisibility(View.GONE);
                isFirstLoad = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String responseStr) {
                if (refresh != isRefresh) return;
                // Gson returns null for an empty body, and that case falls into the generic error
                // toast below.
                MetarialEntity metarialEntity = new Gson().fromJson(responseStr, MetarialEntity.class);
                if (metarialEntity != null) {
                    if (metarialEntity.getResult() == 0) {
                        setData(metarialEntity);
                    } else {
                        ToastUtil.showShort(MetarialActivity.this, metarialEntity.getMsg());
                        metarialAdapter.loadMoreFail();
                    }
                } else {
                    ToastUtil.showShort(MetarialActivity.this, "网络异常，请稍后尝试");
                    metarialAdapter.loadMoreFail();
                }
                // These run after every answer that is not stale, successful or not, so the
                // spinner and refresh indicator always stop.
                loading_iv.setVisibility(View.GONE);
                isFirstLoad = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    protected void setData(MetarialEntity data) {
        // Advanced before the null check, so any answer with result 0 moves paging on.
        pageNum++; //翻页
        int currentCount = data.getData() == null ? 0 : data.getData().size();
        if (data.getData() != null) {
            if (isRefresh) {
               /* 刷新时如果没有数据显示空布局 */
                if (currentCount == 0) {
                    // Only set on refresh. A load-more that returns nothing keeps the current
                    // items in place.
                    metarialAdapter.setEmptyView(emptyview);
                }
                metarialAdapter.setNewData(data.getData());
            } else {
                if (data.getData().size() > 0) {
                    metarialAdapter.addData(data.getData());
                }
            }
           /* 判断如果当前加载的数据小于pagesize则不再加载 */
            if (currentCount < pageSize) {
                // With pageSize 10, a page of 4 items ends paging, while a page of 10 calls
                // loadMoreComplete and lets the next scroll ask for pageNum. Passing isRefresh
                // hides the end footer after a refresh and shows it after a load-more.
                metarialAdapter.loadMoreEnd(isRefresh);
            } else {
                metarialAdapter.loadMoreComplete();
            }
        }
    }

}
