/*
 * Binds each picture address string to a metarial_detail_rv_item row, loading it with Glide.
 * MetarialListRvAdapter nests it as a three-column grid, and GoodsDetailRvAdapter reuses it
 * unchanged.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;

import java.util.List;

/**
 * Pictures, one a row, from their addresses.
 */
public class MetarialDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public MetarialDetailAdapter(Context context, List<String> data) {
        super(R.layout.metarial_detail_rv_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // Unlike the other adapters, this load has no centerCrop, so Glide fits the picture by the
        // image view's own scale type.
        Glide.with(context).load(url).into((ImageView) helper.getView(R.id.img_iv));
    }
}
