/*
 * Renders detail rows in news_detail_rv_item: a title, a time, the entry's template text and an
 * icon that Glide loads as a still bitmap with no fade-in.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.NewsDetailEntity;

import java.util.List;

public class NewsDetailAdapter extends BaseQuickAdapter<NewsDetailEntity.DataBean, BaseViewHolder> {

    private List<NewsDetailEntity.DataBean> infos;
    private Context context;
    public NewsDetailAdapter(Context context, List<NewsDetailEntity.DataBean> data) {
        super(R.layout.news_detail_rv_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsDetailEntity.DataBean dataBean) {
        baseViewHolder.setText(R.id.title_txt,dataBean.getTitle())
                .setText(R.id.time_txt,dataBean.getCtime())
                .setText(R.id.msg_txt,dataBean.getTemplate());
        // ALL keeps both the original and the resized bitmap in the disk cache. item_img must be
        // an ImageView for the cast to succeed.
        Glide.with(context)
                .load(dataBean.getIcon())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into((ImageView) baseViewHolder.getView(R.id.item_img));
    }
}
