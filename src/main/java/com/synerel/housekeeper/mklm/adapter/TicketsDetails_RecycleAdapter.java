/*
 * Shows the seat types of a ticket as square cards with name, price and remaining count, and
 * highlights one selected type. The first row bound with stock above zero selects itself, and
 * changeState moves the selection later and redraws every row. A tap on a card forwards its
 * position to the OnItemClickListener; this class does not change the selection by itself, so the
 * owner calls changeState to move the highlight.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.HelpClass;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketsDetails_RecycleAdapter extends RecyclerView.Adapter<TicketsDetails_RecycleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HashMap<String, String>> dataInfo;
    /**
     * -1 means nothing is selected yet.
     */
    private int selectorPosition = -1;
    /**
     * Stays true until the first row with stock is bound, then turns false, so the automatic
     * selection happens at most once for each adapter.
     */
    private boolean flag = true;
    private OnItemClickListener onItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_seatlist;
        private TextView text_SeatName;
        private TextView text_Seatprice;
        private TextView text_Seatnum;

        public ViewHolder(View itemView) {
            super(itemView);
            text_SeatName = itemView.findViewById(R.id.text_SeatName);
            text_Seatprice = itemView.findViewById(R.id.text_Seatprice);
            text_Seatnum = itemView.findViewById(R.id.text_Seatnum);
            li_seatlist = itemView.findViewById(R.id.li_seatlist);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取布局
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticketsdetails_recycleview_item, parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public TicketsDetails_RecycleAdapter(Context context, ArrayList<HashMap<String, String>> dataInfo) {
        this.context = context;
        this.dataInfo = dataInfo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text_SeatName.setText(dataInfo.get(position).get("SeatName"));//席型名称
        holder.text_Seatprice.setText("￥" + dataInfo.get(position).get("VipSeatPrice"));//票价
        // For example, an inventory of "5" is shown as "5张".
        holder.text_Seatnum.setText(dataInfo.get(position).get("SeatInventory") + "张");//坐席剩余数

        int widthPixels = HelpClass.getPhoneWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.li_seatlist.getLayoutParams();
        // Each card is a square one third of the screen width, less 40 px; a screen 1080 px wide
        // gives 360 - 40 = 320 px per side.
        layoutParams.width = widthPixels / 3 - 40;
        layoutParams.height = widthPixels / 3 - 40;
        holder.li_seatlist.setLayoutParams(layoutParams);


        // Parsed as a double, so "0" and "0.0" both count as sold out; a null or non-numeric value
        // makes this line throw.
        double seatInventory = Double.parseDouble(dataInfo.get(position).get("SeatInventory"));
        if (seatInventory > 0) {
            if (flag) {
                selectorPosition = position;
                flag = false;
            }
            // Rows with stock are shown yellow when selected and white otherwise, while sold-out
            // rows are always gray, so a selection that points at a sold-out row shows no
            // highlight.
            if (selectorPosition == position) {
                holder.li_seatlist.setBackgroundResource(R.drawable.button_rectangle_yellow);
                holder.text_SeatName.setTextColor(context.getResources().getColor(R.color.title_bg));
                holder.text_Seatprice.setTextColor(context.getResources().getColor(R.color.title_bg));
                holder.text_Seatnum.setTextColor(context.getResources().getColor(R.color.title_bg));
            } else {
                holder.li_seatlist.setBackgroundResource(R.drawable.button_corner_fillwhile_4);
                holder.text_SeatName.setTextColor(context.getResources().getColor(R.color.black_bg));
                holder.text_Seatprice.setTextColor(context.getResources().getColor(R.color.black_bg));
                holder.text_Seatnum.setTextColor(context.getResources().getColor(R.color.black_bg));
            }
        } else {
            holder.li_seatlist.setBackgroundResource(R.drawable.button_rectangle_gray);
            holder.text_SeatName.setTextColor(context.getResources().getColor(R.color.text4));
            holder.text_Seatprice.setTextColor(context.getResources().getColor(R.color.text4));
            holder.text_Seatnum.setTextColor(context.getResources().getColor(R.color.text4));
        }

        //添加点击事件
        holder.li_seatlist.setOnClickListener(new View.OnClickListener() {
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

    /**
     * If this is called before any row with stock has been bound, flag is still true, so the next
     * such bind replaces the chosen position with its own.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }


    // 点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
