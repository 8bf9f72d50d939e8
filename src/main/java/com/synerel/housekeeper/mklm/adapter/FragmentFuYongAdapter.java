/*
 * Binds a list of string maps to rows of fuyong_rv_item. onCreateViewHolder inflates a row and
 * caches its four views in ViewHolder, and onBindViewHolder fills them from the map at that
 * position.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recommended goods held as maps: picture, name, price after coupon and sold count.
 */
public class FragmentFuYongAdapter extends RecyclerView.Adapter<FragmentFuYongAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<HashMap<String, String>> data;

    public FragmentFuYongAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        // Keeps the caller's list itself. For the rows to follow a change, the caller changes that
        // list and calls a notify method.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fuyong_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> item = data.get(position);
        holder.name.setText(item.get("name"));
        // The price comes from getprice and the count from sells; for example sells 12 shows
        // 已售12份. A missing key shows as null.
        holder.price.setText("￥" + item.get("getprice"));
        holder.sold.setText("已售" + item.get("sells") + "份");
        Glide.with(context).load(item.get("pic")).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the shared list.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView sold;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_txt);
            price = itemView.findViewById(R.id.price_txt);
            sold = itemView.findViewById(R.id.sold_nums_txt);
            image = itemView.findViewById(R.id.img_iv);
        }
    }
}
