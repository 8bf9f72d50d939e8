/*
 * Binds each promotion material entry to a row holding its description and time text, four buttons
 * registered as child clicks, and a nested three-column grid of its pictures. What the buttons do
 * is left to the child-click listener the owner sets on this adapter.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MetarialListEntity;

import java.util.List;

/**
 * Promotion material: its text, time and pictures (three a row), with the poster, save, WeChat
 * and moments buttons reported as child clicks.
 */
public class MetarialListRvAdapter extends BaseQuickAdapter<MetarialListEntity.DataBean, BaseViewHolder> {
    private final Context context;

    public MetarialListRvAdapter(Context context, List<MetarialListEntity.DataBean> data) {
        super(R.layout.metarial_list_rv_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MetarialListEntity.DataBean item) {
        // Registering the ids only makes their taps reach the owner's item-child-click listener
        // along with the row position.
        helper.setText(R.id.content_txt, item.getDes())
                .setText(R.id.time_txt, item.getCtime())
                .addOnClickListener(R.id.share_tv)
                .addOnClickListener(R.id.save_tv)
                .addOnClickListener(R.id.wx_btn)
                .addOnClickListener(R.id.pyq_btn);
        // The nested grid is rebuilt on every bind.
        RecyclerView pictures = helper.getView(R.id.img_rv);
        pictures.setLayoutManager(new GridLayoutManager(context, 3));
        // A fresh layout manager and MetarialDetailAdapter are set each time, so a recycled row
        // shows this item's pictures and not an earlier item's. The nested adapter takes the
        // item's picture list as its data.
        pictures.setAdapter(new MetarialDetailAdapter(context, item.getPiclist()));
    }
}
