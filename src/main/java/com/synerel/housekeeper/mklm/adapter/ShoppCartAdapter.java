/*
 * Supplies rows for a shopping-cart ListView from a list of string maps, each row showing a name,
 * price, count, description and picture. setData has to be called before rows are drawn, because
 * it also stores the Context used to inflate rows, resolve sizes and load images. Each row's
 * ViewHolder listens to its add and minus buttons and forwards a tap, with an action code, the row
 * position and the count currently shown, to the listener stored by setOnClickAddCloseListenter.
 * getView refreshes the holder's position on every bind, so a recycled row reports the item it
 * shows now.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.callback.OnClickAddCloseListenter;
import com.synerel.housekeeper.mklm.callback.OnClickDeleteListenter;
import com.synerel.housekeeper.mklm.callback.OnClickListenterModel;
import com.synerel.housekeeper.mklm.callback.OnViewItemClickListener;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.widgets.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe:购物车
 */
public class ShoppCartAdapter extends BaseAdapter {

    /**
     * One map per cart line, read through the keys "name", "price", "nums", "des" and "pic"; it
     * starts empty, so getCount returns 0 until setData supplies data.
     */
    private ArrayList<HashMap<String, String>> datainfo = new ArrayList<>();

    private Context context;
    private OnViewItemClickListener mOnItemClickListener = null;
    private OnClickListenterModel onClickListenterModel = null;
    private OnClickDeleteListenter onClickDeleteListenter = null;
    private OnClickAddCloseListenter onClickAddCloseListenter = null;

    /**
     * A null list is ignored and keeps both the earlier data and the earlier context; otherwise
     * the list reference itself is stored, so later changes made through that reference appear
     * only after another notifyDataSetChanged.
     */
    public void setData(ArrayList<HashMap<String, String>> datainfo, Context context) {
        if (datainfo != null) {
            this.context = context;
            this.datainfo = datainfo;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datainfo.size();
    }

    @Override
    public Object getItem(int position) {
        return datainfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_shoppcart_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled holder keeps the click listeners it got when it was created, so without
            // this update a tap would report the position the row showed before.
            holder.position = position;
        }

        holder.textView.setText(datainfo.get(position).get("name"));
        // For example, a price of "12.5" is shown as "¥ 12.5"; a missing key shows "¥ null".
        holder.tvMoney.setText("¥ " + datainfo.get(position).get("price"));
        holder.btnNum.setText(datainfo.get(position).get("nums"));
        holder.item_chlid_content.setText(datainfo.get(position).get("des"));
        // The corner radius is the pixel value that HelpClass.dip2px gives for 10 on this context,
        // so the radius follows screen density.
        CornerTransform transformation = new CornerTransform(context, HelpClass.dip2px(context, 10));
        transformation.setExceptCorner(false, false, false, false);
        // Skipping the memory cache means every bind loads the bitmap again; the cart logo is
        // shown both while loading and when the load fails.
        Glide.with(context).load(datainfo.get(position).get("pic")).asBitmap().skipMemoryCache(true)
                .placeholder(R.mipmap.img_shoppcart_log).error(R.mipmap.img_shoppcart_log)
                .transform(transformation)
                .into(holder.img);

        return convertView;
    }

    /**
     * Declared as an inner class so that onClick can read the adapter's listener field when a tap
     * happens.
     */
    class ViewHolder implements View.OnClickListener {
        private View frontView;
        private TextView textView;
        private TextView item_chlid_content;
        private TextView tvMoney;
        private Button button;
        private Button btnClose;
        private Button btnAdd;
        private Button btnNum;
        private ImageView img;
        private int position;


        /**
         * Registers itself as the click listener of the add and minus buttons only, so taps on
         * other views in the row do not reach onClick.
         */
        public ViewHolder(View convertView, int position) {
            this.position = position;
            img = convertView.findViewById(R.id.item_chlid_image);
            textView = convertView.findViewById(R.id.item_chlid_name);
            button = convertView.findViewById(R.id.btn_delete);
            frontView = convertView.findViewById(R.id.id_front);
            tvMoney = convertView.findViewById(R.id.item_chlid_money);
            item_chlid_content = convertView.findViewById(R.id.item_chlid_content);
            btnAdd = convertView.findViewById(R.id.item_chlid_add);
            btnAdd.setOnClickListener(this);
            btnNum = convertView.findViewById(R.id.item_chlid_num);
            btnClose = convertView.findViewById(R.id.item_chlid_close);
            btnClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Add sends code 2 and minus sends code 1, each with the holder's current position and
            // the count parsed from the number button's text. For example, tapping add on the row
            // at position 0 that shows "3" calls onItemClick(v, 2, 0, 3). The count passed is the
            // value shown before any change, and a non-numeric text makes Integer.valueOf throw.
            switch (v.getId()) {
                case R.id.item_chlid_add:
                    onClickAddCloseListenter.onItemClick(v, 2, position, Integer.valueOf(btnNum.getText().toString()));
                    break;
                case R.id.item_chlid_close:
                    onClickAddCloseListenter.onItemClick(v, 1, position, Integer.valueOf(btnNum.getText().toString()));
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnClickListenterModel(OnClickListenterModel onClickListenterModel) {
        this.onClickListenterModel = onClickListenterModel;

    }

    public void setOnClickDeleteListenter(OnClickDeleteListenter onClickDeleteListenter) {
        this.onClickDeleteListenter = onClickDeleteListenter;

    }

    /**
     * The holder reads this field at the moment of each tap, so the listener can be set or
     * replaced after the rows already exist.
     */
    public void setOnClickAddCloseListenter(OnClickAddCloseListenter onClickAddCloseListenter) {
        this.onClickAddCloseListenter = onClickAddCloseListenter;

    }
}
