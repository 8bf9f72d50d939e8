/*
 * Binds the lower goods of a supplies section to the cells of the nested two-column grid, showing
 * name, price and image. The image height is set on every bind from the screen width, so cells
 * keep the same proportions on any device.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.SuppliesEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;

import java.util.List;

public class SuppliesRvItemAdapter extends BaseQuickAdapter<SuppliesEntity.AllBean.WDownBean, BaseViewHolder> {

    private Context context;
    private List<SuppliesEntity.AllBean.WDownBean> infos;

    public SuppliesRvItemAdapter(Context context, List<SuppliesEntity.AllBean.WDownBean> infos) {
        super(R.layout.supplies_rv_gird_item, infos);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, SuppliesEntity.AllBean.WDownBean items) {
        helper.setText(R.id.goods_name_txt, items.getName())
                .setText(R.id.goods_price_txt, "¥ " + items.getPrice() + "元");
        Glide.with(context).load(items.getApppic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.item_img));

        // The cast requires the image's parent in supplies_rv_gird_item to be a RelativeLayout,
        // otherwise binding throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_img).getLayoutParams();
        // The height is 37% of the screen width, truncated to whole pixels; for example, a screen
        // 1080 px wide gives (int) 399.6 = 399 px.
        layoutParams.height = (int) (HelpClass.getPhoneWidth(context) * 0.37f);
        helper.getView(R.id.item_img).setLayoutParams(layoutParams);
    }

}
