/*
 * Binds hot-list goods to RecyclerView rows that show a name, a price and an image loaded from the
 * bean's app picture.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.SuppliesEntity;

import java.util.List;

public class SuppliesHotRvAdapter extends BaseQuickAdapter<SuppliesEntity.HotBean.ListBean, BaseViewHolder> {

    private Context context;
    private List<SuppliesEntity.HotBean.ListBean> infos;
    private SuppliesRvItemAdapter adapter;

    public SuppliesHotRvAdapter(Context context, List<SuppliesEntity.HotBean.ListBean> infos) {
        super(R.layout.supplies_hot_rv_item, infos);
        this.context = context;

    }


    @Override
    protected void convert(final BaseViewHolder helper, SuppliesEntity.HotBean.ListBean items) {
        // For example, a price of 30 is shown as "¥ 30元".
        helper.setText(R.id.goods_name_txt, items.getName())
                .setText(R.id.goods_price_txt, "¥ " + items.getPrice() + "元");
        // DiskCacheStrategy.ALL keeps the loaded image on disk, fitCenter scales it to fit inside
        // the view, and dontAnimate turns off the transition animation when it appears.
        Glide.with(context).load(items.getApppic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.item_img));

    }

}
