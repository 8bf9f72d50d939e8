/*
 * Binds each promotion material category to a metarial_rv_item cell, setting its name text and
 * loading its picture center-cropped with Glide.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MetarialEntity;

import java.util.List;

/**
 * Cells of promotion material categories: picture and name.
 */
public class MetarialAdapter extends BaseQuickAdapter<MetarialEntity.DataBean, BaseViewHolder> {
    /**
     * Kept from construction for Glide loads in convert.
     */
    private final Context context;

    public MetarialAdapter(Context context, List<MetarialEntity.DataBean> data) {
        // The given list becomes the adapter's data, and BaseQuickAdapter calls convert for each
        // item that comes on screen.
        super(R.layout.metarial_rv_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MetarialEntity.DataBean item) {
        helper.setText(R.id.name_txt, item.getName());
        // centerCrop fills the image view, trimming edges when the picture's shape differs.
        Glide.with(context).load(item.getPic()).centerCrop().into((ImageView) helper.getView(R.id.img_iv));
    }
}
