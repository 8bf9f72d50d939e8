/*
 * Binds navigation categories into a RecyclerView of icon-and-label tiles inflated from
 * good_thing_rv_layout, one tile per entry. Each bind sizes a square icon from the width
 * HelpClass.getPhoneWidth returns, sets the category name and loads its picture with Glide. Clicks
 * pass the bound position to an optional OnItemClickListener. The constructor keeps the caller's
 * list by reference, and its size is the item count.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.OptimizationEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;

import java.util.List;

public class OptimizationMuenAdapter extends RecyclerView.Adapter<OptimizationMuenAdapter.ViewHolder> {
    /**
     * The list is not copied, so edits to the caller's list show up once the RecyclerView is
     * notified.
     */
    private List<OptimizationEntity.NavcateBean> dataInfo;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public OptimizationMuenAdapter(Context context, List<OptimizationEntity.NavcateBean> userInfo) {
        this.context = context;
        dataInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_thing_rv_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The side is 11.7% of the width, cut down by the int cast: 1080 gives 126.36, so 126 px
        // on both axes. The icon's parent must be a LinearLayout for this cast.
        int phoneWidth = HelpClass.getPhoneWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recycle_iv.getLayoutParams();
        layoutParams.width = (int)(phoneWidth*0.117);
        layoutParams.height = (int)(phoneWidth*0.117);
        holder.recycle_iv.setLayoutParams(layoutParams);
        OptimizationEntity.NavcateBean tb = dataInfo.get(position);
        holder.mText.setText(tb.getName());
        // SOURCE keeps only the original download in the disk cache. No placeholder or error image
        // is set for this load.
        Glide.with(context)
                .load(tb.getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.recycle_iv);


        // Passes on the position captured at bind time. With no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no cap, so every entry gets a tile. A null list throws NullPointerException
        // here.
        return dataInfo.size();
    }

    /**
     * Finds the label and icon views once per inflated item so each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;
        ImageView recycle_iv;

        ViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.recycle_tv);
            recycle_iv = itemView.findViewById(R.id.recycle_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String parent_name);
    }
}
