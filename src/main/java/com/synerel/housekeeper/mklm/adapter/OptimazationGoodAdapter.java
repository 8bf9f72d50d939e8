/*
 * Shows recommended goods in optimazationg_good_item rows, each with the good's name and a picture
 * loaded by Glide.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.OptimizationEntity;

import java.util.List;

public class OptimazationGoodAdapter extends BaseQuickAdapter<OptimizationEntity.RecgoodsBean, BaseViewHolder> {

    private List<OptimizationEntity.RecgoodsBean> infos;
    private Context context;


    public OptimazationGoodAdapter(Context context, List<OptimizationEntity.RecgoodsBean> data) {
        super(R.layout.optimazationg_good_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OptimizationEntity.RecgoodsBean dataBean) {
        // The good's name, not a price, is written into the view with id price_tv.
        baseViewHolder.setText(R.id.price_tv, dataBean.getName());
        // SOURCE caches only the original download on disk, asBitmap loads a still frame, and
        // dontAnimate skips the fade-in. recycle_iv must be an ImageView.
        Glide.with(context)
                .load(dataBean.getPic())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into((ImageView) baseViewHolder.getView(R.id.recycle_iv));
    }
}
