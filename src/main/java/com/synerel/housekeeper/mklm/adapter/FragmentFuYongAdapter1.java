/*
 * Fills fuyong_rv_item rows from FuYongFragmentEntity.ListBean items. BaseQuickAdapter inflates
 * the layout given to super and calls convert for each row.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.FuYongFragmentEntity;

import java.util.List;

/**
 * Rows of rebate goods: picture, name, price after coupon and sold count.
 */
public class FragmentFuYongAdapter1 extends BaseQuickAdapter<FuYongFragmentEntity.ListBean, BaseViewHolder> {
    private final Context context;

    public FragmentFuYongAdapter1(Context context, List<FuYongFragmentEntity.ListBean> data) {
        super(R.layout.fuyong_rv_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FuYongFragmentEntity.ListBean item) {
        helper.setText(R.id.name_txt, item.getName())
                .setText(R.id.price_txt, "￥" + item.getGetprice())
                .setText(R.id.sold_nums_txt, "已售" + item.getSells() + "份");
        // The image view is fetched from the holder by id and loaded with Glide against the stored
        // context.
        Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.img_iv));
    }
}
