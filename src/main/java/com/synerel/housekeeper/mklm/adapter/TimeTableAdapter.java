/*
 * Lists the stops of a train timetable with sequence, station, arrival, departure and stop length.
 * The first row shows an origin label in place of its arrival time and the last row shows a
 * terminus label in place of its departure time, both in gray and with dashes for the stop length.
 * setData must be called before drawing, because it supplies the context used for inflation and
 * colors.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeTableAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, String>> datainfo = new ArrayList<>();

    /**
     * A null list is ignored and keeps the earlier data and context; otherwise the list reference
     * itself is stored.
     */
    public void setData(List<HashMap<String, String>> data, Context context) {
        if (data != null) {
            this.context = context;
            this.datainfo = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_listview_item, null);
            // The holder caches the five text views so a recycled row skips the findViewById
            // lookups.
            holder = new ViewHolder();

            holder.text_number = convertView.findViewById(R.id.text_number);
            holder.text_StationName = convertView.findViewById(R.id.text_StationName);
            holder.text_ArrivalTime = convertView.findViewById(R.id.text_ArrivalTime);
            holder.text_DepartureTime = convertView.findViewById(R.id.text_DepartureTime);
            holder.text_StopTimes = convertView.findViewById(R.id.text_StopTimes);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> curData = (HashMap<String, String>) getItem(position);
        holder.text_number.setText(curData.get("StationSequence"));//序号

        holder.text_StationName.setText(curData.get("StationName"));//车站名称
        holder.text_ArrivalTime.setText(curData.get("ArrivalTime"));//到站时间
        holder.text_DepartureTime.setText(curData.get("DepartureTime"));//发车时间
        // For example, a StopTimes of "2" is shown as "2分钟".
        holder.text_StopTimes.setText(curData.get("StopTimes") + "分钟");//停留时间

        // Both colors are reset to black on every bind, because a recycled row may still be gray
        // from showing the first or last stop.
        holder.text_ArrivalTime.setTextColor(context.getResources().getColor(R.color.black_bg));
        holder.text_DepartureTime.setTextColor(context.getResources().getColor(R.color.black_bg));
        // At position 0 the origin label replaces the arrival time, shown in gray, and dashes
        // replace the stop length.
        if (position == 0) {
            holder.text_ArrivalTime.setText("始发站");//到站时间
            holder.text_ArrivalTime.setTextColor(context.getResources().getColor(R.color.text4));//灰色显示

            holder.text_StopTimes.setText("— —");//停留时间
        }

        // With only one stop, both this check and the position 0 check run, so that row shows the
        // origin and terminus labels together.
        if (datainfo.size() - 1 == position) {
            holder.text_DepartureTime.setText("终点站");//发车时间
            holder.text_DepartureTime.setTextColor(context.getResources().getColor(R.color.text4));//灰色显示

            holder.text_StopTimes.setText("— —");//停留时间
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView text_number;
        private TextView text_StationName;
        private TextView text_ArrivalTime;
        private TextView text_DepartureTime;
        private TextView text_StopTimes;
    }
}
