/*
 * Renders message-list rows in news_rv_item: sender name, time, message text, an unread-count
 * badge and an icon loaded by Glide as a still bitmap. Disk caching is set to ALL, and there is no
 * fade-in.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.NewsEntity;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity.DataBean, BaseViewHolder> {

    private List<NewsEntity.DataBean> infos;
    private Context context;
    public NewsAdapter(Context context, List<NewsEntity.DataBean> data) {
        super(R.layout.news_rv_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsEntity.DataBean dataBean) {
        // The unread count is turned into text by appending an empty string. Passing the bare int
        // to setText would be read as a string resource id.
        baseViewHolder.setText(R.id.name_txt,dataBean.getCname())
                .setText(R.id.time_txt,dataBean.getCtime())
                .setText(R.id.msg_txt,dataBean.getMsg())
                .setText(R.id.nums_txt,dataBean.getUn_read()+"");
        // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE, so
        // the badge shows only for a positive count: 3 shows "3" and 0 hides it. Both branches set
        // it because rows are reused.
        if(dataBean.getUn_read()>0){
            baseViewHolder.setGone(R.id.nums_txt,true);
        } else {
            baseViewHolder.setGone(R.id.nums_txt,false);
        }
        Glide.with(context)
                .load(dataBean.getIcon())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into((ImageView) baseViewHolder.getView(R.id.item_iv));
    }
}
