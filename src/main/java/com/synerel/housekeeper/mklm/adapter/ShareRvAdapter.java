/*
 * Binds each picture offered for sharing to a share_rv_item cell. It loads the picture
 * center-cropped and sets a selected or unselected check-box icon from the item's check flag.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.ShareImgListEntity;

import java.util.List;

/**
 * The pictures offered for sharing, each with its check mark.
 */
public class ShareRvAdapter extends BaseQuickAdapter<ShareImgListEntity, BaseViewHolder> {
    private final Context context;

    public ShareRvAdapter(Context context, List<ShareImgListEntity> data) {
        super(R.layout.share_rv_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareImgListEntity item) {
        // The icon is read from isCheck on each bind, so after setCheck the row must be notified
        // before the new state is shown.
        helper.setImageResource(R.id.check_iv, item.isCheck() ? R.mipmap.check_box_select : R.mipmap.check_box_unselect);
        // Loaded with the context kept from construction.
        Glide.with(context).load(item.getImgUrl()).centerCrop().into((ImageView) helper.getView(R.id.img_iv));
    }
}
