/*
 * Fills a clickable list of AttendanceClockOutBean entries, each row showing the bean's time,
 * location and remark. It is marked @Deprecated. Item click and long-click listeners come from
 * BaseClickableAdapter and are handed to each holder when it is created.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.AttendanceClockOutBean;

@Deprecated
public class AttendanceClockOutAdapter extends BaseClickableAdapter<AttendanceClockOutBean, AttendanceClockOutAdapter.AttendanceClockOutHolder> {

    private Context mContext;

    public AttendanceClockOutAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public AttendanceClockOutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses View.inflate with a null parent, so the item layout is inflated without parent
        // layout params.
        return new AttendanceClockOutHolder(View.inflate(mContext, R.layout.item_attendance_clockout, null), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AttendanceClockOutHolder holder, int position) {
        // The three getters fill the three text views directly; each bound row overwrites all of
        // them.
        AttendanceClockOutBean bean = mData.get(position);
        holder.time.setText(bean.getTime());
        holder.location.setText(bean.getLocation());
        holder.remark.setText(bean.getRemark());
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class AttendanceClockOutHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView time;
        TextView location;
        TextView remark;

        public AttendanceClockOutHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, itemClickListener, longClickListener);
            location = itemView.findViewById(R.id.tv_location);
            remark = itemView.findViewById(R.id.tv_remark);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
