/*
 * Lists oil grades in sections. Header entries show their header text in head_name_tv. Content
 * entries show the wrapped item's oil number, with a background that marks whether the item is
 * checked.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.OilTypeEntity;

import java.util.List;

public class OilTypeAdapter extends BaseSectionQuickAdapter<OilTypeEntity.ListBean, BaseViewHolder> {

    private Context context;
    public OilTypeAdapter(Context context,int sectionHeadResId, int layoutResId, List<OilTypeEntity.ListBean> listBeanList) {
        super(sectionHeadResId, layoutResId, listBeanList);
        this.context=context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OilTypeEntity.ListBean item) {
        helper.setText(R.id.head_name_tv,item.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OilTypeEntity.ListBean dataBean) {
        baseViewHolder.setText(R.id.item_txt, dataBean.t.getOilNum());
        // Both branches set a background because holders are reused, so a row keeps
        // btn_coner_soilorang only while isCheck stays true. t must be non-null on every content
        // entry.
        if(dataBean.t.isCheck()){
            baseViewHolder.setBackgroundRes(R.id.item_txt,R.drawable.btn_coner_soilorang);
        }else {
            baseViewHolder.setBackgroundRes(R.id.item_txt, R.mipmap.item_select);
        }
    }
}
