/*
 * Shows the paged messages for one entry, whose cid and title arrive as the "id" and "title"
 * extras. Paging state lives in pageNum and isRefresh: pull-to-refresh goes back to page 1, and
 * reaching the list end asks for the next page, both through loadData. setData advances pageNum
 * after each successful response, then replaces or appends rows and ends load-more when a page
 * holds fewer than pageSize items.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.NewsDetailAdapter;
import com.synerel.housekeeper.mklm.bean.NewsDetailEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息详情
 */
public class NewsDetailActivity extends BaseActivity {
    private RecyclerView newsRv;
    private NewsDetailAdapter adapter;
    private List<NewsDetailEntity.DataBean> infos;


    private View emptyview;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private SwipeRefreshLayout refreshLayout;

    private String id;
    private String title;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean isRefresh=true;
    /**
     * The page the next request asks for. It starts at 1, goes back to 1 on refresh and is
     * advanced in setData.
     */
    private int pageNum=1;
    /**
     * Not sent to the server. It is used only to decide whether another page may follow.
     */
    private int pageSize=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both extras are set by NewsActivity. getStringExtra gives null when one is missing.
        id=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Set here rather than in onCreate because title is only known once initVariables has run.
        setTitleShow(title);

        newsRv = findViewById(R.id.news_detail_Rv);
        refreshLayout=findViewById(R.id.refresh_layout);
        emptyview= getLayoutInflater().inflate(R.layout.layout_empty_list,null);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);
        image_nodata.setImageResource(R.mipmap.invest_record_non);
        text_nodata.setText("暂无消息");
        button_nodata.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        infos =new ArrayList<>();
        adapter =new NewsDetailAdapter(this,infos);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        newsRv.setLayoutManager(manager);
        newsRv.setAdapter(adapter);
        // Rows are not clickable on this screen; the listener is empty.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Bound to newsRv so the adapter calls this when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh=false;
                loadData();
            }
        },newsRv);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                // Load-more is switched off during a refresh so the list end cannot start a page
                // request at the same time.
                pageNum=1;
                refreshLayout.setRefreshing(true);
                adapter.setEnableLoadMore(false);
                loadData();
            }
        });

    }

    /**
     * Sends only "cid" and "page". On failure, or an answer without a page, the refresh spinner is
     * stopped and the load-more footer shows the failure. The answer to a load-more sent before a
     * refresh is dropped.
     */
    @Override
    protected void loadData() {
        URLData urlData = UrlConfigManager.getURLData(this, "notice_detail");
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", id);
        params.addBodyParameter("page", pageNum+"");
        final boolean refresh = isRefresh;
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception ex, String status) {
                ToastUtil.showShort(NewsDetailActivity.this, "网络异常，请稍后尝试");
                // Failure resets both the refresh spinner and the load-more footer, whichever kind
                // of request it was.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response) {
                if (refresh != isRefresh) return;
                // Example of the check above: a load-more goes out with refresh false, the user
                // then pulls to refresh so isRefresh becomes true, and this answer returns early.
                NewsDetailEntity newsDetailEntity=new Gson().fromJson(response,NewsDetailEntity.class);
                if (newsDetailEntity!=null){
                    if (newsDetailEntity.getResult()==0){
                        setData(newsDetailEntity);
                    }else{
                        ToastUtil.showShort(NewsDetailActivity.this, newsDetailEntity.getMsg());
                        adapter.loadMoreFail();
                    }
                }else{
                    ToastUtil.showShort(NewsDetailActivity.this, "网络异常，请稍后尝试");
                    adapter.loadMoreFail();
                }
                // Reached after every branch that gets past the early return, so the spinner stops
                // whether the page loaded or not.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Example with pageSize 10: a refresh returning 10 rows replaces the list, calls
     * loadMoreComplete and moves pageNum to 2. A later load-more returning 4 rows appends them and
     * calls loadMoreEnd with false.
     */
    private void setData(NewsDetailEntity newsDetailEntity) {
        // Advanced first, on each successful response, so the next load-more asks for the page
        // after the one just received.
        pageNum++;
        int count = 0;
        if (newsDetailEntity.getData() == null) {
            count = 0;
        } else {
            count = newsDetailEntity.getData().size();
        }
        // Null data changes no rows and leaves the load-more state as it was.
        if (newsDetailEntity.getData()!=null){
            if (isRefresh){
                if (count==0)
                    adapter.setEmptyView(emptyview);
                adapter.setNewData(newsDetailEntity.getData());
            }else {
                // An empty page appends nothing, and the count check below then ends load-more.
                if (newsDetailEntity.getData().size()>0)
                    adapter.addData(newsDetailEntity.getData());
            }

            if (count < pageSize) {
                // isRefresh is passed as the flag, so a short first page and a short later page
                // end load-more in different ways.
                adapter.loadMoreEnd(isRefresh);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyApplication.getInstance().removeActivity(this);
    }
}
