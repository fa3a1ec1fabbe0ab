/*
 * Shows a list of ClockInfo.SignInfo records, each with a sequence label, its time and its
 * address. setData stores the list and refreshes. getView inflates a row once, caches a
 * SignViewholder in the view's tag, and fills it on every call.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInfo;

import java.util.List;

public class AttendanceSignAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClockInfo.SignInfo> mDataList;

    public AttendanceSignAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 :mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClockInfo.SignInfo signInfo = mDataList.get(position);
        SignViewholder holder;
        // A view passed back as convertView came from this adapter, so its tag holds a
        // SignViewholder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_attendance_sign, null);
            holder = new SignViewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SignViewholder) convertView.getTag();
        }

        // The count runs backwards from the list size: with 3 records, position 0 shows "第3次" and
        // position 2 shows "第1次".
        holder.tvTime.setText("第"+(mDataList.size() - position)+"次");
        holder.tvClockTime.setText(signInfo.time);
        holder.tvClockAddress.setText(signInfo.addr);

        return convertView;
    }

    /**
     * Replacing the list also renumbers every row, because each label depends on the list size.
     */
    public void setData(List<ClockInfo.SignInfo> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public static class SignViewholder {
        TextView tvTime;
        TextView tvClockTime;
        TextView tvClockAddress;

        public SignViewholder(View view) {
            tvTime = view.findViewById(R.id.tv_time);
            tvClockTime = view.findViewById(R.id.tv_clockTime);
            tvClockAddress = view.findViewById(R.id.tv_clock_address);
        }
    }
}
