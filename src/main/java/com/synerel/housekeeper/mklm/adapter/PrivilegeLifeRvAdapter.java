/*
 * Binds each privilege-life list row, setting name and description text and loading its picture
 * center-cropped with Glide. Unlike the other adapters, the caller picks the row layout.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.PrivilegeLifeFragmentEntity;

import java.util.List;

/**
 * Rows of the privilege-life list: picture, name and description.
 */
public class PrivilegeLifeRvAdapter extends BaseQuickAdapter<PrivilegeLifeFragmentEntity.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    /**
     * Whatever layout is passed must contain name_txt, content_txt and img_iv, because convert
     * looks up all three.
     */
    public PrivilegeLifeRvAdapter(int layoutResId, List<PrivilegeLifeFragmentEntity.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeLifeFragmentEntity.DataBean.ListBean item) {
        // getName and getDes go to the row's name_txt and content_txt as given.
        helper.setText(R.id.name_txt, item.getName())
                .setText(R.id.content_txt, item.getDes());
        // The row's tag, appurl and goodsid are not shown here; they are left for tap handling.
        Glide.with(context).load(item.getPic()).centerCrop().into((ImageView) helper.getView(R.id.img_iv));
    }
}
