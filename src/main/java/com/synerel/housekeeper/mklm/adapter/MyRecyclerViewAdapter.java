/*
 * Binds a list of tool entries into a RecyclerView grid of icon-and-label tiles. It shows at most
 * eight tiles and turns the final visible tile into a fixed more tile. The constructor keeps the
 * caller's list. onCreateViewHolder inflates recycleview_item, and onBindViewHolder sizes the icon
 * from HelpClass.getPhoneWidth, fills text and image, and wires a click that passes the bound
 * position to an optional OnItemClickListener. getItemCount decides how many tiles exist, and
 * onBindViewHolder relies on that count to choose which tile becomes the more tile.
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
import com.synerel.housekeeper.mklm.bean.PrivilegeEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;

import java.util.List;

/**
 * Tool grid capped at eight tiles. The last tile is drawn as a fixed "更多" tile instead of its
 * entry's own name and image.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference rather than a copy, so later edits to it are seen on
     * the next count or bind.
     */
    private List<PrivilegeEntity.ToolsBean> dataInfo;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public MyRecyclerViewAdapter(Context context, List<PrivilegeEntity.ToolsBean> userInfo) {
        this.context = context;
        dataInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The icon side is one fifth of this width minus 80 px, set on both axes: a width of 1080
        // gives 216 - 80 = 136 px. The cast requires the icon's parent in recycleview_item to be a
        // LinearLayout.
        int phoneWidth = HelpClass.getPhoneWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recycle_iv.getLayoutParams();
        layoutParams.width = phoneWidth / 5 - 80;
        layoutParams.height = phoneWidth / 5 - 80;
        holder.recycle_iv.setLayoutParams(layoutParams);
        // The bean is read before the branch, so the more tile also fetches one; the index stays
        // in range because getItemCount never exceeds the list size. With a one-entry list the
        // only tile is also the last, so it shows the more tile rather than the entry, and an
        // empty list binds nothing.
        PrivilegeEntity.ToolsBean tb = dataInfo.get(position);
        // Only the last tile gets the "更多" label and more_img. Every other position shows the
        // bean's name and image.
        if (position == getItemCount() - 1) {
            holder.mText.setText("更多");
            holder.recycle_iv.setImageResource(R.mipmap.more_img);
        } else {
            holder.mText.setText(tb.getName());
            // Glide shows img_shoppcart_log while loading and again if the load fails. SOURCE
            // keeps only the original download in the disk cache.
            Glide.with(context)
                    .load(tb.getImg())
                    .placeholder(R.mipmap.img_shoppcart_log)
                    .error(R.mipmap.img_shoppcart_log)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.recycle_iv);
        }


        // The listener receives the position captured when this holder was bound. With no listener
        // set, the click does nothing.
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
        // A list of seven or fewer entries shows all of them. Eight or more shows exactly eight,
        // the eighth being "更多", so entries from index 7 on are never bound.
        return dataInfo.size() > 7 ? 8 : dataInfo.size();
    }

    /**
     * Looks up the label and icon views once per inflated item so each bind can reuse them.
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
