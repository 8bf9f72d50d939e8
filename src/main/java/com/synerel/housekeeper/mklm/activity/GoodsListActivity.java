/*
 * Lists the goods of one category in pages, fetched from the "getrecgoods" endpoint using the
 * category id passed as the intent's "id" extra. initViews builds an empty-state view and the
 * adapter, then requests page 1, showing a loading GIF only on that first request. Scrolling to
 * the end fires the adapter's load-more listener, which sets isRefresh to false and requests the
 * next page. setData advances pageNum, either replaces the list or appends to it, and tells the
 * adapter whether more pages remain. Tapping a row opens TbkGoodsDetailsActivity with that row's
 * goodsid.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.synerel.housekeeper.mklm.adapter.FragmentFuYongAdapter1;
import com.synerel.housekeeper.mklm.bean.FuYongFragmentEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity {
    private RecyclerView goodsRv;

    protected View emptyview;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private ImageView loading_iv;

    /**
     * The page is sent as "page" and starts at 1; only setData advances it, so after a failed
     * request the next call asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Only compared with the returned list size to detect the last page; it is never sent to the
     * server.
     */
    private int pageSize = 20;
    /**
     * True only for the first load; once the load-more listener sets it to false, nothing in this
     * class sets it back.
     */
    private boolean isRefresh = true;

    private FuYongFragmentEntity fuYongFragmentEntity;
    private List<FuYongFragmentEntity.ListBean> goodsInfo;
    private FragmentFuYongAdapter1 adapter;
    private String id;
    /**
     * Limits the loading GIF to the first request; both callbacks clear it.
     */
    private boolean isFirstLoad=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        setTitleShow("分类");
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        goodsRv = findViewById(R.id.goods_list_rv);
        // Inflated with no parent, so it appears only once setData hands it to setEmptyView.
        emptyview = getLayoutInflater().inflate(R.layout.layout_empty_list, null, false);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);
        // Looked up in the activity layout, not in emptyview.
        loading_iv = findViewById(R.id.loading_iv);
        image_nodata.setImageResource(R.mipmap.img_order_nodata);
        text_nodata.setText("暂无数据");
        button_nodata.setVisibility(View.GONE);
        initData();
        loadDataGoodsList();
    }
    private void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        goodsRv.setLayoutManager(manager);
        goodsInfo = new ArrayList<>();
        adapter = new FragmentFuYongAdapter1(this, goodsInfo);
        goodsRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GoodsListActivity.this, TbkGoodsDetailsActivity.class);
                // position indexes goodsInfo directly, because the adapter was built on that list
                // and is given the same list again in setData.
                intent.putExtra("goodsid", goodsInfo.get(position).getGoodsid());
                startActivity(intent);
            }
        });
        // Passing goodsRv ties the load-more trigger to this RecyclerView's scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh=false;
                loadDataGoodsList();
            }
        }, goodsRv);
    }

    private void loadDataGoodsList() {
        if(isFirstLoad){
            loading_iv.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.NONE keeps the animated resource out of Glide's disk cache.
            Glide.with(this).load(R.mipmap.loading_gif).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(loading_iv);
        }

        URLData urlData = UrlConfigManager.getURLData(this, "getrecgoods");
        RequestParams params = new RequestParams();
        // The category id is sent as is and is null when the intent had no "id" extra.
        params.addBodyParameter("cate", id);
        params.addBodyParameter("page", pageNum+"");
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showShort(GoodsListActivity.this, "网络异常，请稍后尝试");
                // Marks the load-more footer as failed; pageNum is unchanged, so a retry asks for
                // the same page again.
                adapter.loadMoreFail();
                loading_iv.setVisibility(View.GONE);
                isFirstLoad=false;
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                fuYongFragmentEntity = gson.fromJson(response, FuYongFragmentEntity.class);
                if (fuYongFragmentEntity != null) {
                    if (fuYongFragmentEntity.getResult() == 0) {
                        setData(fuYongFragmentEntity);
                    } else if(fuYongFragmentEntity.getResult() == 97){
                        // resubmit the stored card credentials
                            String cardNo = PreferencesUtils.getString(GoodsListActivity.this, "cardno", "");
                            String cardPwd = PreferencesUtils.getString(GoodsListActivity.this, "cardpwd", "");
                            // Sends 7 with the stored card number and password, both read with ""
                            // as the default; the list itself is not reloaded here.
                            HelpInfo.tosumbitData(GoodsListActivity.this, 7, cardNo, cardPwd);
                            adapter.loadMoreFail();
                    } else {
                        ToastUtil.showShort(GoodsListActivity.this, fuYongFragmentEntity.getMsg());
                        adapter.loadMoreFail();
                    }
                } else {
                    ToastUtil.showShort(GoodsListActivity.this, "网络异常，请稍后尝试");
                    adapter.loadMoreFail();
                }
                // Runs on every response branch, so the GIF is hidden whether or not the data was
                // usable.
                loading_iv.setVisibility(View.GONE);
                isFirstLoad=false;
            }
        });
    }
    protected void setData(FuYongFragmentEntity fuYongFragmentEntity) {
        // The page number is advanced before the list is checked, so a result with a null list
        // still moves to the next page, and ends loading.
        pageNum++;
        // Example: a page of 20 items gives size 20, which is not below pageSize, so
        // loadMoreComplete keeps paging; a page of 7 calls loadMoreEnd instead.
        int size = fuYongFragmentEntity.getList() == null ? 0 : fuYongFragmentEntity.getList().size();
        if(fuYongFragmentEntity.getList()!=null) {
            if (isRefresh) {
                if (size == 0) {
                    // Set only on a refresh with no rows, so the adapter shows it once its data
                    // list is empty.
                    adapter.setEmptyView(emptyview);
                }
                // goodsInfo is the adapter's own list, so it is cleared and refilled before
                // setNewData is given that same list.
                goodsInfo.clear();
                goodsInfo.addAll(fuYongFragmentEntity.getList());
                adapter.setNewData(goodsInfo);
            } else {
                // goodsInfo is the adapter's own list, so addData appends to it
                if(size>0) {
                    adapter.addData(fuYongFragmentEntity.getList());
                }
            }
            if (size < pageSize) {
                // On the first page isRefresh is true, so the end footer is hidden; on later pages
                // false keeps a visible end-of-list footer.
                adapter.loadMoreEnd(isRefresh);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }
}
