/*
 * Shows the size options from a goods detail as text chips in a RecyclerView, styling each chip's
 * background and text color from the bean's check flag and status. The context passed in is used
 * only to look up colors.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MallDetailEntity;

import java.util.List;

public class SizeRvAdapter extends BaseQuickAdapter<MallDetailEntity.SizeBean.SizeListBean,BaseViewHolder> {

    private Context context;
    private List<MallDetailEntity.SizeBean.SizeListBean> infos;

    public SizeRvAdapter(Context context, List<MallDetailEntity.SizeBean.SizeListBean> datas) {
        super(R.layout.size_rv_item, datas);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MallDetailEntity.SizeBean.SizeListBean items) {
        helper.setText(R.id.name_tv,items.getSize());
        // The check flag wins over status: a checked size gets the orange stroke and orange text
        // whatever its status. An unchecked size always gets the gray fill, with dark gray text
        // when status is 1 and medium gray text for any other status.
        if(items.isCheck()){
            helper.setBackgroundRes(R.id.name_tv,R.drawable.bg_corners_orangstroke).setTextColor(R.id.name_tv,context.getResources().getColor(R.color.orange_12));
        }else if(items.getStatus()==1){
            helper.setBackgroundRes(R.id.name_tv,R.drawable.bg_corners_fillgray)
                    .setTextColor(R.id.name_tv,context.getResources().getColor(R.color.gray_dark));
        }else {
            helper.setBackgroundRes(R.id.name_tv,R.drawable.bg_corners_fillgray)
                    .setTextColor(R.id.name_tv,context.getResources().getColor(R.color.gray_medium));
        }

    }

}
