/*
 * Binds schedule entries into list rows, each showing a title and a ClockInOutView for the entry's
 * first and second detail records. The rendering path depends on isRelated. At 0, the default, the
 * whole detail list goes to the view, and its apply taps are forwarded to the listener given to
 * setOnApplyClickListener. At any other value, the adapter builds a text line for each side
 * itself. Entries with no details show the error state on both sides.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.WorkPlanBean;
import com.welvitix.selfhelp.view.ClockInOutView;

import java.util.List;

public class WorkPlanAdapter extends BaseClickableAdapter<WorkPlanBean.SchedulBean, WorkPlanAdapter.WorkPlanViewHolder> {

    private Context mContext;
    /**
     * Selects the binding mode in onBindViewHolder; set it before the list is bound, since the
     * setter does not trigger a rebind of rows already on screen.
     */
    private int isRelated;
    /**
     * Read at tap time by each row's forwarding listener, so it may be set before or after
     * binding.
     */
    private ClockInOutView.OnApplyClickListener mOnApplyClickListener;

    public WorkPlanAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setIsRelated(int isRelated) {
        this.isRelated = isRelated;
    }

    public void setOnApplyClickListener(ClockInOutView.OnApplyClickListener onApplyClickListener) {
        mOnApplyClickListener = onApplyClickListener;
    }

    @Override
    public WorkPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_work_plan, parent, false);
        WorkPlanViewHolder holder = new WorkPlanViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(WorkPlanViewHolder holder, int position) {
        WorkPlanBean.SchedulBean data = mData.get(position);
        holder.mTitle.setText(data.schedulingN);

        List<WorkPlanBean.SchedulDetail> detail = data.detail;
        // A null or empty detail list falls through to the final else, which puts both sides into
        // the error state.
        if (detail != null && detail.size() > 0) {
                //非相关  保持原样
                if (isRelated == 0) {
                    WorkPlanBean.SchedulDetail leftDetail = detail.get(0);
                    String colockInTime = "";
                    String leftInfo = "";
                    if (leftDetail != null) {
                        colockInTime = leftDetail.attendance;
                        leftInfo = leftDetail.scheduling;
                        // An attendance value that is empty or the literal text "null" counts as
                        // no time and becomes an empty string.
                        if (TextUtils.isEmpty(colockInTime) || "null".equals(colockInTime)) {
                            colockInTime = "";
                        }
                    }
                    String rightInfo = "";
                    String colockOutTime = "";
                    if (detail.size() > 1) {
                        WorkPlanBean.SchedulDetail rightDetail = detail.get(1);
                        colockOutTime = rightDetail.attendance;
                        rightInfo = rightDetail.scheduling;
                        if (TextUtils.isEmpty(colockOutTime) || "null".equals(colockOutTime)) {
                            colockOutTime = "";
                        }
                    }
                    holder.mClockInOutView.setClockDtl(detail);

                    // A fresh forwarding listener is attached on every bind and passes isLeft,
                    // leaveTime and time through unchanged; taps are dropped while no outer
                    // listener is set.
                    holder.mClockInOutView.setOnApplyClickListener(new ClockInOutView.OnApplyClickListener() {
                        @Override
                        public void onApply(boolean isLeft, long leaveTime, int time) {
                            if (mOnApplyClickListener != null) {
                                mOnApplyClickListener.onApply(isLeft, leaveTime, time);
                            }
                        }
                    });

                } else {
                    WorkPlanBean.SchedulDetail leftDetail = detail.get(0);
                    if (leftDetail != null) {
                        String colockInTime = leftDetail.attendance;
                        // The line joins scheduling and attendance with four spaces: "09:00" and
                        // "08:57" give "09:00    08:57", while attendance "null" gives "09:00
                        // ". The true call carries the first detail and the false call the second.
                        String info = leftDetail.scheduling + "    " + (TextUtils.isEmpty(colockInTime) || "null".equals(colockInTime) ? "" : colockInTime);
                        holder.mClockInOutView.setClockinInfo(true, info, "", leftDetail.code, leftDetail.description, leftDetail.description);
                    }
                    if (detail.size() > 1) {
                        WorkPlanBean.SchedulDetail rightDetail = detail.get(1);
                        String colockOutTime = rightDetail.attendance;
                        String info = rightDetail.scheduling + "    " + (TextUtils.isEmpty(colockOutTime) || "null".equals(colockOutTime) ? "" : colockOutTime);
                        holder.mClockInOutView.setClockinInfo(false, info, "", rightDetail.code, rightDetail.description, rightDetail.description);
                    } else {
                        holder.mClockInOutView.setErrorClockinInfo(false);
                    }
                }
            }

            else{
            holder.mClockInOutView.setErrorClockinInfo(true);
            holder.mClockInOutView.setErrorClockinInfo(false);
        }
    }

    /**
     * Looks up the clock view and title once per inflated row and passes the click listeners to
     * the base holder.
     */
    class WorkPlanViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ClockInOutView mClockInOutView;
        TextView mTitle;

        public WorkPlanViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            mClockInOutView = (ClockInOutView) itemView.findViewById(R.id.clock_in_out_view);
            mTitle = (TextView) itemView.findViewById(R.id.cloclinfo_title);
        }
    }
}
