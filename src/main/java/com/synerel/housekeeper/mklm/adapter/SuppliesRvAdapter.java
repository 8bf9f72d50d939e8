/*
 * Binds each supplies section as a row whose header shows the section's top goods and whose nested
 * two-column grid shows its lower goods through SuppliesRvItemAdapter. Tapping a grid cell starts
 * GoodsDetailActivity with that goods' id under the "goodsid" extra. A tap on the shop_rl area is
 * registered as a child click and goes to the listener set by the owner of this adapter.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.activity.GoodsDetailActivity;
import com.synerel.housekeeper.mklm.bean.SuppliesEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.widgets.GridDividerItemDecoration1;

import java.util.List;

public class SuppliesRvAdapter extends BaseQuickAdapter<SuppliesEntity.AllBean, BaseViewHolder> {

    private Context context;
    private List<SuppliesEntity.AllBean> infos;

    public SuppliesRvAdapter(Context context, List<SuppliesEntity.AllBean> infos) {
        super(R.layout.supplies_rv_item, infos);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, SuppliesEntity.AllBean items) {
        // The name, price and picture all come from getW_top(), so each section is expected to
        // have a non-null top item.
        helper.setText(R.id.goods_name_txt, items.getW_top().getName())
                .setText(R.id.goods_price_txt, "¥ " + items.getW_top().getPrice() + "元");
        Glide.with(context).load(items.getW_top().getApppic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.item_img));
        // The nested grid is set up only when W_down is non-null, and emptied otherwise.
        if (items.getW_down() != null) {
            // A new item adapter is built on every bind, so the grid of a recycled row always
            // shows the current section's list.
            final SuppliesRvItemAdapter rvItemAdapter = new SuppliesRvItemAdapter(context, items.getW_down());
            RecyclerView recyclerView = helper.getView(R.id.item_rv);
            // Nested scrolling is turned off so the inner grid scrolls together with the outer
            // list rather than on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // The RecyclerView is reused with its row, and decorations accumulate, so this count
            // check adds the 15-unit divider only once instead of stacking another one on each
            // rebind.
            if(recyclerView.getItemDecorationCount()<=0){
                recyclerView.addItemDecoration(new GridDividerItemDecoration1(HelpClass.dip2px(context,15),context.getResources().getColor(R.color.black_8)));
            }
            recyclerView.setAdapter(rvItemAdapter);

            rvItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // The id comes from the nested adapter's own data at the tapped position, so
                    // the goods opened is the one shown in that cell.
                    intent.putExtra("goodsid", rvItemAdapter.getData().get(position).getGoodsid());
                    context.startActivity(intent);
                }
            });
        } else {
            ((RecyclerView) helper.getView(R.id.item_rv)).setAdapter(null);
        }


        helper.addOnClickListener(R.id.shop_rl);

    }

}
