/*
 * Binds a list of ClockInfo.ClzInfo entries to a ListView-style view, showing each entry's start
 * and end times. setData stores the list and notifies the view. getView reuses convertView and
 * keeps its ClzViewholder in the view's tag, so findViewById runs only when a row is first
 * inflated.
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

public class AttendanceClzAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockInfo.ClzInfo> mDataList;

    public AttendanceClzAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 :mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for null and assumes setData has been called with a
        // list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClockInfo.ClzInfo bean = mDataList.get(position);
        ClzViewholder holder;
        // A recycled view always carries a ClzViewholder in its tag because this branch sets one
        // on every inflated view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_attendance_time, null);
            holder = new ClzViewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClzViewholder) convertView.getTag();
        }

        // An empty or null time is shown as "--:--", so a row never shows a blank start or end.
        holder.tvStartTime.setText(TextUtils.isEmpty(bean.workBTime) ? "--:--" : bean.workBTime);
        holder.tvEndTime.setText(TextUtils.isEmpty(bean.workETime) ? "--:--" : bean.workETime);
        holder.tvClockStatus.setText(bean.workETime);

        return convertView;
    }

    /**
     * Stores the list without copying it and redraws; passing null makes getCount return 0.
     */
    public void setData(List<ClockInfo.ClzInfo> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public static class ClzViewholder {
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvClockStatus;

        public ClzViewholder(View view) {
            tvStartTime = view.findViewById(R.id.tv_startwork_time);
            tvEndTime = view.findViewById(R.id.tv_startwork_end);
            tvClockStatus = view.findViewById(R.id.tv_clock_status);
        }
    }
}
