/*
 * Shows one status of the user's orders as a paged list. onViewCreated builds an adapter over
 * maps, wires load-more and pull-to-refresh, and loads the first page unless getLoadType returns
 * 2; in that case onResume loads instead. Every load goes loadData → toGetListData, which posts
 * status and pageNum to the orderlist endpoint. onSuccess turns each data entry into a map,
 * advances pageNum, and replaces or appends rows according to isRefresh. reload and the load-more
 * listener set that shared state before each request.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.BaseFragment;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.JsonRequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab of the order list: the user's orders of the "status" argument ("" for all), in pages of
 * 10 with pull-to-refresh, load-more and an empty view. A load type of 1 loads when the tab is
 * first shown; 2 loads again from the first page whenever the tab comes back.
 */
public class OrderBaseFragment extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> adapter;
    /**
     * The next page to request. It starts at 1, grows by one after each parsed page, and goes back
     * to 1 on reload.
     */
    private int pageNum = 1;
    /**
     * The page length the server is expected to use; a shorter page ends load-more. It is not sent
     * with the request.
     */
    private int pageSize = 10;
    /**
     * true replaces the rows with the answer and false appends to them. It starts true, so the
     * first load replaces the empty list.
     */
    private boolean isRefresh = true;

    /**
     * The status goes into the arguments, which the fragment keeps when it is recreated; loadData
     * reads it back from there.
     */
    public static OrderBaseFragment newInstance(String status) {
        OrderBaseFragment fragment = new OrderBaseFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skill_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row is one order map; the keys read below must be present in HelpClass.getMap's
        // output.
        adapter = new BaseQuickAdapter<HashMap<String, String>, BaseViewHolder>(R.layout.order_rv_item, new ArrayList<HashMap<String, String>>()) {
            @Override
            protected void convert(BaseViewHolder helper, HashMap<String, String> order) {
                // For example, price "9.90" and nums "2" give "￥9.90 x2". A missing key is
                // concatenated as the text "null".
                helper.setText(R.id.name_txt, order.get("name"))
                        .setText(R.id.price_txt, "￥" + order.get("price") + " x" + order.get("nums"))
                        .setText(R.id.status_txt, order.get("status_txt"));
            }
        };
        // Shown by the adapter in place of rows whenever its data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_list, null);
        ((ImageView) emptyView.findViewById(R.id.image_nodata)).setImageResource(R.mipmap.img_order_nodata);
        ((TextView) emptyView.findViewById(R.id.text_nodata)).setText("暂无订单");
        // The empty view's button is hidden, so the empty state offers no action.
        emptyView.findViewById(R.id.button_nodata).setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Bound to the RecyclerView, so it fires when the list is scrolled near its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Must be cleared before loading so that onSuccess appends this page rather than
                // replacing the list.
                isRefresh = false;
                loadData();
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Any load type other than 2 loads once here. Type 2 skips this, because onResume also
        // runs after the view is made and would load a second time.
        if (getLoadType() != 2) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 2 reloads from page 1 on every resume, the first included, so returning to the tab
        // always shows fresh data.
        if (getLoadType() == 2) {
            reload();
        }
    }

    /**
     * Both resets must happen before loadData, because the request reads pageNum and onSuccess
     * reads isRefresh.
     */
    private void reload() {
        isRefresh = true;
        pageNum = 1;
        loadData();
    }

    /**
     * Returns 1; a subclass returns 2 to load on resume instead of once at view creation.
     */
    protected int getLoadType() {
        return 1;
    }

    protected void loadData() {
        // Requires the fragment to be built through newInstance; without arguments, getArguments
        // is null and this call throws.
        toGetListData(getArguments().getString("status"));
    }

    /** Loads the next page of the orders of this status. */
    protected void toGetListData(String status) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("status", status);
        // The page number is sent as text.
        params.addBodyParameter("page", pageNum + "");
        // The endpoint address is looked up by the key "orderlist" through UrlConfigManager.
        HttpUtilNew.send(getActivity(), UrlConfigManager.getURLData(getActivity(), "orderlist"), params, new JsonRequestCallBack(getActivity()) {
            @Override
            public void onFailure(Exception exception, String msg) {
                super.onFailure(exception, msg);
                // Marks load-more as failed so the footer can retry, then stops the refresh
                // spinner. pageNum is unchanged, so the same page is asked for again.
                adapter.loadMoreFail();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // Stops the refresh spinner once an answer arrives, after the superclass has
                // handled it.
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(JSONObject answer) throws JSONException {
                // If data is missing or not an array, JSONException leaves onSuccess here, before
                // pageNum or the rows change.
                JSONArray data = answer.getJSONArray("data");
                List<HashMap<String, String>> orders = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    orders.add(HelpClass.getMap(data.getJSONObject(i)));
                }
                // Advanced only after the whole page has been parsed, so a page that fails to
                // parse is requested again.
                pageNum++;
                if (isRefresh) {
                    adapter.setNewData(orders);
                } else {
                    adapter.addData(orders);
                }
                // For example, 10 rows keep load-more on, while 7 rows or 0 end it. When the last
                // page has exactly 10 rows, one more request returning 0 ends it. isRefresh is
                // passed as loadMoreEnd's gone flag, so a short first page shows no end footer and
                // a short later page does.
                if (orders.size() < pageSize) {
                    adapter.loadMoreEnd(isRefresh);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
