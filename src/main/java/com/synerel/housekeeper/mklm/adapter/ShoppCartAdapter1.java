/*
 * Binds shopping-cart goods beans to RecyclerView rows through BaseQuickAdapter, which inflates
 * rv_shoppcart_item for each item and calls convert with it. The check, minus and plus icons are
 * registered as child clicks, so their taps go to the item-child click listener set by the owner
 * instead of being handled here.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.ShoppingCartEntity;

import java.util.List;

public class ShoppCartAdapter1 extends BaseQuickAdapter<ShoppingCartEntity.GoodsBean, BaseViewHolder> {

    private Context context;


    public ShoppCartAdapter1(Context context, List<ShoppingCartEntity.GoodsBean> goods) {
        super(R.layout.rv_shoppcart_item, goods);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartEntity.GoodsBean items) {

        // These three child views are registered again on every bind, which is how
        // BaseQuickAdapter routes their taps to the child click listener.
        helper.addOnClickListener(R.id.check_iv);
        helper.addOnClickListener(R.id.sub_iv);
        helper.addOnClickListener(R.id.add_iv);
        // The count is turned into a string by appending "", so a count of 2 shows "2"; the price
        // gets "¥" with no space in between.
        helper.setText(R.id.item_chlid_name, items.getName())
                .setText(R.id.nums_tv, items.getNums() + "")
                .setText(R.id.price_tv, "¥" + items.getPrice())
                .setText(R.id.point_tv, items.getScore())
                .setText(R.id.size_tv, items.getSize())
                .setText(R.id.color_tv, items.getColor());
        // The checkbox image follows the bean's check flag alone, so changing a selection means
        // updating the bean and rebinding the row.
        if (items.isCheck()) {
            helper.setImageResource(R.id.check_iv, R.mipmap.check_box_select);
        } else {
            helper.setImageResource(R.id.check_iv, R.mipmap.check_box_unselect);
        }
        // No placeholder is set and the memory cache is skipped, so each bind loads the image
        // again.
        Glide.with(context).load(items.getPic()).asBitmap().skipMemoryCache(true).into((ImageView) helper.getView(R.id.item_chlid_image));
    }


}
