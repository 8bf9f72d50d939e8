/*
 * Binds tool entries into a RecyclerView of round icons with labels, one tile per entry. Each bind
 * sizes the icon from the width HelpClass.getPhoneWidth returns, sets the entry's name, paints the
 * circle background from the entry's colour string and loads the image with Glide. Clicks pass the
 * bound position to an optional OnItemClickListener. The list is kept by reference, and its size
 * is the item count.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.PrivilegeNewEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;
import com.synerel.housekeeper.mklm.widgets.RoundImageView;

import java.util.List;

public class MyRecyclerViewAdapter1 extends RecyclerView.Adapter<MyRecyclerViewAdapter1.ViewHolder> {
    private List<PrivilegeNewEntity.ToolsBean> dataInfo;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public MyRecyclerViewAdapter1(Context context, List<PrivilegeNewEntity.ToolsBean> userInfo) {
        this.context = context;
        dataInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_item1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int phoneWidth = HelpClass.getPhoneWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recycle_iv.getLayoutParams();
        // The side is 12.88% of the width, cut down by the int cast: 1080 gives 139.104, so 139
        // px. The cast to LinearLayout.LayoutParams requires the icon's parent in
        // recycleview_item1 to be a LinearLayout.
        layoutParams.width = (int) (phoneWidth * 0.1288);
        layoutParams.height = (int) (phoneWidth * 0.1288);
        holder.recycle_iv.setLayoutParams(layoutParams);
        PrivilegeNewEntity.ToolsBean tb = dataInfo.get(position);
        holder.mText.setText(tb.getName());
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry's backcolor must be a valid colour such as #RRGGBB. The colour is set on every
        // bind because holders are reused.
        holder.recycle_iv.setCircleBackgroundColor(Color.parseColor(tb.getBackcolor()));
        // ALL keeps both the original download and the resized result in Glide's disk cache.
        Glide.with(context)
                .load(tb.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.recycle_iv);


        // Reports the position captured when this holder was bound. A null listener makes the tap
        // a no-op.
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
        return dataInfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;
        /**
         * A RoundImageView rather than a plain ImageView, because the bind calls
         * setCircleBackgroundColor on it.
         */
        RoundImageView recycle_iv;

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
