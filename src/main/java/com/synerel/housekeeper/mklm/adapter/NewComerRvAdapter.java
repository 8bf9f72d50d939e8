/*
 * Fills each row of a BaseQuickAdapter list with an entry's title and a centre-cropped image
 * loaded by Glide. The caller chooses the row layout through layoutResId, and that layout must
 * contain name_txt and img_iv.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.NewComerEntity;

import java.util.List;

public class NewComerRvAdapter extends BaseQuickAdapter<NewComerEntity.DataBean, BaseViewHolder> {

    private Context context;

    public NewComerRvAdapter(int layoutResId, @Nullable List<NewComerEntity.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewComerEntity.DataBean dataBean) {

        baseViewHolder.setText(R.id.name_txt, dataBean.getTitle());
        // asBitmap loads a still bitmap, dontAnimate skips Glide's fade-in, and centerCrop fills
        // the view while cropping what overflows. SOURCE caches only the original download, and
        // img_iv must be an ImageView or the cast throws.
        Glide.with(context)
                .load(dataBean.getImg())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.img_iv));
    }
}
