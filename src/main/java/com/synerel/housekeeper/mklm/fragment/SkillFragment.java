/*
 * Shows a paged list of entries fetched from the "newhand" endpoint with cate "2", with
 * pull-to-refresh and load-more. onViewCreated builds the empty view, initData wires the adapter,
 * its load-more listener and the swipe refresh listener, then loadData sends the first request.
 * Answers go through setData, which replaces or appends rows in the infos list the adapter was
 * built with, advances pageNum and sets the empty view's visibility. Both listeners set isRefresh
 * before calling loadData, and failures and answers that pass the stale check stop the refresh
 * spinner.
 */
package com.synerel.housekeeper.mklm.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseFragment;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.NewComerRvAdapter;
import com.synerel.housekeeper.mklm.bean.NewComerEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能
 */

public class SkillFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private NewComerRvAdapter adapter;
    /**
     * Built once in initData and handed to the adapter; swipe refresh clears it at once, and
     * setData refills or extends it.
     */
    private List<NewComerEntity.DataBean> infos;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private SwipeRefreshLayout refreshLayout;
    private View emptyview;
    /**
     * Page requested next: reset to 1 by swipe refresh and raised by one in setData after each
     * parsed answer.
     */
    private int pageNum = 1;
    /**
     * A page with fewer than 10 rows ends loading.
     */
    private int pageSize = 10;
    /**
     * True for the first load and for swipe refresh, false for load-more; it decides whether
     * setData replaces or appends rows.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skill_fragment_layout, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Inflated without a parent and set as the adapter's empty view in initData; setData also
        // switches its visibility.
        emptyview = getLayoutInflater().inflate(R.layout.layout_empty_list, null);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);
        image_nodata.setImageResource(R.mipmap.vip_list_non);
        text_nodata.setText("暂无记录");
        button_nodata.setVisibility(View.GONE);

        // initData must run first, because loadData's callbacks and setData use the adapter it
        // creates.
        initData();
        loadData();
    }


    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        infos = new ArrayList<>();
        adapter = new NewComerRvAdapter(R.layout.skill_rv_item, infos, getActivity());
        adapter.setEmptyView(emptyview);
        recyclerView.setAdapter(adapter);
        // Row taps are received but cause no action.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                refreshLayout.setRefreshing(true);
                adapter.setEnableLoadMore(false);
                // Rows are cleared and the adapter notified before the request is sent, and
                // load-more stays off until an answer or a failure turns it back on.
                infos.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
    }

    private void loadData() {
        URLData urlData = UrlConfigManager.getURLData(getActivity(), "newhand");
        RequestParams params = new RequestParams();
        // Sends category "2" and the current page as text; pageNum changes only in setData.
        params.addBodyParameter("cate", "2");
        params.addBodyParameter("page", "" + pageNum);
        // A refresh started after a load-more was sent makes the load-more's answer stale.
        final boolean refresh = isRefresh;
        HttpUtilNew.send(getActivity(), urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String response) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                adapter.loadMoreFail();
                adapter.setEnableLoadMore(true);
                // A failure stops the spinner and turns load-more back on without the stale check;
                // pageNum is not advanced, so the same page is asked for again.
                refreshLayout.setRefreshing(false);
                return;
            }

            @Override
            public void onResponse(String response) {
                if (refresh != isRefresh) return;
                Gson gson = new Gson();
                // A null parse result counts as a failure: load-more is marked failed and pageNum
                // stays as it was.
                NewComerEntity entity = gson.fromJson(response, NewComerEntity.class);
                if (entity != null) {
                    setData(entity);
                } else {
                    ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                    adapter.loadMoreFail();
                }
                // Re-enabled after every answer that is not stale, whether or not it carried data.
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }
        });
    }


    private void setData(NewComerEntity entity) {
        // pageNum advances on every parsed answer, including one whose data is null.
        pageNum = pageNum + 1;
        if (entity.getData() != null) {
            int listSize = entity.getData() == null ? 0 : entity.getData().size();
            if (entity.getData() != null) {
                if (isRefresh) {  //第一次加载数据或刷新
                    infos.clear();
                    infos.addAll(entity.getData());
                    adapter.setNewData(infos);
                    adapter.notifyDataSetChanged();
                } else {  //加载更多
                    // Appends only when rows are already shown; otherwise this page's rows are not
                    // added.
                    if (infos.size() > 0) {
                        adapter.addData(entity.getData());
                    }
                }
                // With pageSize 10, a page of 10 rows calls loadMoreComplete so more can be
                // requested, while 4 rows end loading; isRefresh is passed, so a short first page
                // ends differently from a short later one.
                if (listSize < pageSize) {
                    adapter.loadMoreEnd(isRefresh);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }

        // Visibility is set from infos after every parsed response. After a refresh that cleared
        // the rows and got null data, the empty view is shown; it is the adapter's, so the list
        // stays visible.
        if (infos.size() > 0) {
            emptyview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
