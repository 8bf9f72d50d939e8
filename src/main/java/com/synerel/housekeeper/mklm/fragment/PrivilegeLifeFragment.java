/*
 * Shows a paged list of offers fetched from the "gettab" endpoint and sends taps on its rows to a
 * web page, a goods detail screen or the main screen. onViewCreated builds the empty view,
 * initData wires the adapter and its listeners, then loadData sends the first request. Each answer
 * goes through setData, which replaces or appends rows in the infos list the adapter was built
 * with and moves pageNum forward. Load-more requests from the adapter and RefreshEvent messages of
 * type 3 both return to loadData, setting isRefresh first so setData knows whether to replace or
 * append.
 */
package com.synerel.housekeeper.mklm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.synerel.housekeeper.mklm.MainActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.activity.GoodsDetailActivity;
import com.synerel.housekeeper.mklm.activity.HtmlActivity_RightShow;
import com.synerel.housekeeper.mklm.adapter.PrivilegeLifeRvAdapter;
import com.synerel.housekeeper.mklm.bean.PrivilegeLifeFragmentEntity;
import com.synerel.housekeeper.mklm.bean.RefreshEvent;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠生活
 */

public class PrivilegeLifeFragment extends BaseFragment {
    private RecyclerView assignRecordRv;
    private PrivilegeLifeRvAdapter adapter;
    /**
     * Built once in initData and handed to the adapter; setData refills this same list on a
     * reload, and item clicks read rows from it by position.
     */
    private List<PrivilegeLifeFragmentEntity.DataBean.ListBean> infos;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private View emptyview;
    private PrivilegeLifeFragmentEntity entity;
    /**
     * Page requested next: starts at 1, is reset to 1 by a type 3 RefreshEvent and is raised by
     * one in setData after each parsed answer.
     */
    private int pageNum = 1;
    /**
     * Row count of a full page; an answer with fewer rows marks the end of the list.
     */
    private int pageSize = 20;
    /**
     * True for the first load and for reloads, false for load-more; setData replaces rows when
     * true and appends them when false.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so MessageEventBus receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.businesses_fragment_layout, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignRecordRv = view.findViewById(R.id.assign_record_rv);
        // Inflated without a parent; initData sets it as the adapter's empty view for when the
        // list has no rows.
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
        assignRecordRv.setLayoutManager(manager);
        infos = new ArrayList<>();
        adapter = new PrivilegeLifeRvAdapter(R.layout.businesses_list_item, infos, getActivity());
        adapter.setEmptyView(emptyview);
        assignRecordRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are routed by tag: "2" opens a web page, "1" a goods detail, "3" the main
                // screen; any other tag does nothing.
                if ("2".equals(infos.get(position).getTag())) {
                    Intent intent = new Intent(getActivity(), HtmlActivity_RightShow.class);
                    String ssid = PreferencesUtils.getString(getActivity(), "ssid");
                    String appurl = infos.get(position).getAppurl();
                    // The session id is added as a query parameter, joined with & when the URL
                    // already has a query: "a?x=1" becomes "a?x=1&ssid=…", while "a" becomes
                    // "a?ssid=…".
                    if (appurl.contains("?")) {
                        appurl = appurl + "&ssid=" + ssid;
                    } else {
                        appurl = appurl + "?ssid=" + ssid;
                    }
                    intent.putExtra("webUrl", appurl);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else if ("1".equals(infos.get(position).getTag())) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goodsid", infos.get(position).getGoodsid());
                    startActivity(intent);
                } else if ("3".equals(infos.get(position).getTag())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the coming answer as a page to append rather than a replacement.
                isRefresh = false;
                loadData();
            }
        });
    }

    //刷新服务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(RefreshEvent event) {
        // Delivered on the main thread, so the adapter can be touched directly; load-more stays
        // off until the reload's answer or failure turns it back on.
        if (3 == event.getType()) {
            isRefresh = true;
            pageNum = 1;
            adapter.setEnableLoadMore(false);
            loadData();
        }
    }


    private void loadData() {
        URLData urlData = UrlConfigManager.getURLData(getActivity(), "gettab");
        RequestParams params = new RequestParams();
        // The page number is sent as text; since pageNum moves only in setData, a second call
        // before an answer asks for the same page.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", "" + pageNum);
        // A reload started after a load-more was sent makes the load-more's answer stale.
        final boolean refresh = isRefresh;
        HttpUtilNew.send(getActivity(), urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String response) {
                ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                // On failure pageNum is not advanced, so a tap on the footer asks for the same page
                // again.
                adapter.loadMoreFail();
                adapter.setEnableLoadMore(true);
                return;
            }

            @Override
            public void onResponse(String response) {
                if (refresh != isRefresh) return;
                Gson gson = new Gson();
                // A null parse result is handled like a failed request, and pageNum stays as it
                // was.
                entity = gson.fromJson(response, PrivilegeLifeFragmentEntity.class);
                if (entity != null) {
                    setData(entity);
                } else {
                    ToastUtil.showShort(getActivity(), "网络异常，请稍后尝试");
                    adapter.loadMoreFail();
                }
                // Re-enabled after every answer that passes the stale check, undoing the disable
                // done for a type 3 reload.
                adapter.setEnableLoadMore(true);
            }
        });
    }


    private void setData(PrivilegeLifeFragmentEntity entity) {
        // The page advances on every parsed response, even when data or list is null, which ends
        // loading.
        pageNum = pageNum + 1;
        // Null data or a null list skips both branches and falls through to loadMoreEnd at the
        // bottom.
        if (entity.getData() != null) {
            int listSize = entity.getData().getList() == null ? 0 : entity.getData().getList().size();
            if (entity.getData().getList() != null) {
                if (isRefresh) {  //第一次加载数据或刷新
                    infos.clear();
                    infos.addAll(entity.getData().getList());
                    adapter.setNewData(infos);
                    adapter.notifyDataSetChanged();
                } else {  //加载更多
                    // Appends only when rows are already shown; otherwise this page's rows are not
                    // added.
                    if (infos.size() > 0) {
                        adapter.addData(entity.getData().getList());
                    }
                }
                // With pageSize 20, a page of 20 rows calls loadMoreComplete so another page can
                // be requested, while 7 rows end loading; isRefresh is passed, so a short first
                // page ends differently from a short later one.
                if (listSize < pageSize) {
                    adapter.loadMoreEnd(isRefresh);
                } else {
                    adapter.loadMoreComplete();
                }
                return;
            }
        }
        adapter.loadMoreEnd(isRefresh);
    }


}
