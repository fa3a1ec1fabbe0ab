/*
 * Binds ClockInfo.ClockTime entries to a ListView-style view, showing each entry's start and end
 * times. Apart from the element type, the code follows the same steps as the ClzInfo adapter.
 * setData stores the list and notifies the view, and getView reuses convertView with a
 * TimeViewholder kept in its tag.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInfo;

import java.util.List;

public class AttendanceTimeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockInfo.ClockTime> mDataList;

    public AttendanceTimeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 :mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has given a non-null list; getCount alone handles null.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClockInfo.ClockTime bean = mDataList.get(position);
        TimeViewholder holder;
        if (convertView == null) {
            // This is the same item_attendance_time layout that the ClzInfo adapter inflates, so
            // the two share view ids.
            convertView = View.inflate(mContext, R.layout.item_attendance_time, null);
            holder = new TimeViewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimeViewholder) convertView.getTag();
        }

        // Empty or null times become "--:--", so a missing time still shows as a placeholder.
        holder.tvStartTime.setText(TextUtils.isEmpty(bean.workBTime) ? "--:--" : bean.workBTime);
        holder.tvEndTime.setText(TextUtils.isEmpty(bean.workETime) ? "--:--" : bean.workETime);
        holder.tvClockStatus.setText(bean.workETime);

        return convertView;
    }

    /**
     * Keeps a reference to the caller's list and redraws every row; null empties the view.
     */
    public void setData(List<ClockInfo.ClockTime> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public static class TimeViewholder {
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvClockStatus;

        public TimeViewholder(View view) {
            tvStartTime = view.findViewById(R.id.tv_startwork_time);
            tvEndTime = view.findViewById(R.id.tv_startwork_end);
            tvClockStatus = view.findViewById(R.id.tv_clock_status);
        }
    }
}
