/*
 * Lists history tasks, showing each task's name, planned start and end times, and a finished or
 * in-progress icon. The data list, inflater and click listeners come from BaseClickableAdapter.
 * Each holder is built with the current listeners and is filled on bind through its small setter
 * methods.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.HisMyTask;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class HistoryTaskAdapter extends BaseClickableAdapter<HisMyTask, HistoryTaskAdapter.TaskHoler> {
    public HistoryTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public TaskHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TaskHoler(mInflater.inflate(R.layout.item_history_task, viewGroup, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(TaskHoler holder, int i) {
        // Reads the base class's mData directly, so the position must be within the list the base
        // class holds.
        HisMyTask task = mData.get(i);
        holder.name.setText(task.getTaskName());
        holder.setStartTime(task.getPlanBeginTime());
        holder.setEndTime(task.getPlanEndTime());
        holder.setStatus(task.getIsFinish());
    }


    static public class TaskHoler extends ClickRecyclerViewAdapter.ViewHolder {
        TextView startTime;
        TextView endTime;
        TextView name;
        ImageView status;

        public TaskHoler(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            startTime = itemView.findViewById(R.id.tv_starttime);
            name = itemView.findViewById(R.id.tv_name);
            endTime = itemView.findViewById(R.id.tv_endtime);
            status = itemView.findViewById(R.id.iv_status);
        }
        /**
         * A null or empty time is written as "" so a recycled row does not keep the previous
         * task's time.
         */
        public void setStartTime(String time){
            if (!TextUtils.isEmpty(time)){
                startTime.setText(time);
            }else {
                startTime.setText("");
            }
        }
        public void setEndTime(String time){
            endTime.setText(time);

        }
        /**
         * Only 1 shows the complete icon. Any other value, such as 0 or 2, shows the in-progress
         * icon.
         */
        public void setStatus(int status){
            if (status==1){
                this.status.setImageResource(R.drawable.ic_complete);
            }else {
                this.status.setImageResource(R.drawable.ic_doing);
            }
        }
    }
}
