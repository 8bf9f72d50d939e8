/*
 * Shows the list of notices from the "notice" endpoint and opens NewsDetailActivity for the row
 * tapped. initViews builds the empty-list view and calls initData, which binds NewsAdapter to an
 * empty list. loadData then fetches the items and setData swaps them into the adapter. A tap
 * passes the row's cid as "id" and its cname as "title", the extras NewsDetailActivity reads in
 * initVariables.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.NewsAdapter;
import com.synerel.housekeeper.mklm.bean.NewsEntity;
import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class NewsActivity extends BaseActivity {
    private RecyclerView newsRv;
    private NewsAdapter newsAdapter;
    /**
     * Starting list for the adapter, empty until setData hands the fetched list to setNewData.
     */
    private List<NewsEntity.DataBean> infos;

    /**
     * The empty-list view is attached only when a loaded list has no items.
     */
    private View emptyview;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_news);
        setTitleShow("消息");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        newsRv = findViewById(R.id.news_Rv);
        // Inflated without a parent because the adapter places it once setEmptyView is called.
        emptyview= getLayoutInflater().inflate(R.layout.layout_empty_list,null);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);
        image_nodata.setImageResource(R.mipmap.invest_record_non);
        text_nodata.setText("暂无记录");
        // This screen offers no action on an empty list, so the view's button is hidden.
        button_nodata.setVisibility(View.GONE);

        // setData uses newsAdapter, so initData has to run before any response arrives.
        initData();
    }

    private void initData() {
        infos =new ArrayList<>();
        newsAdapter=new NewsAdapter(this,infos);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        newsRv.setLayoutManager(manager);
        newsRv.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(NewsActivity.this,NewsDetailActivity.class);
                // Reads from newsAdapter.getData() so the extras match the row the adapter is
                // showing.
                intent.putExtra("id",newsAdapter.getData().get(position).getCid());
                intent.putExtra("title",newsAdapter.getData().get(position).getCname());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // The request carries no parameters.
        URLData urlData = UrlConfigManager.getURLData(this, "notice");
        RequestParams params = new RequestParams();
        HttpUtilNew.send(this, urlData, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception ex, String status) {
                ToastUtil.showShort(NewsActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                // Gson returns null for an empty body, which the else branch below handles.
                NewsEntity newsEntity=new Gson().fromJson(response,NewsEntity.class);
                if (newsEntity!=null){
                    // A result of 0 is success. Any other value shows the server's msg and leaves
                    // the list unchanged.
                    if (newsEntity.getResult()==0){
                        setData(newsEntity);
                    }else{
                        ToastUtil.showShort(NewsActivity.this, newsEntity.getMsg());
                    }
                }else{
                    ToastUtil.showShort(NewsActivity.this, "网络异常，请稍后尝试");
                }
            }
        });
    }

    /**
     * When getData() is null nothing changes and the previous rows stay. Example: an empty list
     * gives count 0, so the empty view is set and then the empty list is shown.
     */
    private void setData(NewsEntity newsEntity) {
        if (newsEntity.getData()!=null){

            int count=0;
            if (newsEntity.getData() == null) {
                count = 0;
            } else {
                count = newsEntity.getData().size();
            }

                // The empty view is set before setNewData so the empty list shows it.
                if (count==0)
                    newsAdapter.setEmptyView(emptyview);
                newsAdapter.setNewData(newsEntity.getData());
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyApplication.getInstance().removeActivity(this);
    }
}
