/*
 * Binds a list of MyTask records to rows that show the task name, planned start and end times, and
 * a status icon. onBindViewHolder reads each task from the inherited data list and passes its
 * fields to TaskHoler setters, which handle empty values and the status mapping. The inherited
 * click and long-click listeners are given to each holder when it is built.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class MyTaskAdapter extends BaseClickableAdapter<MyTask, MyTaskAdapter.TaskHoler> {

    public MyTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public TaskHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Listeners are captured at creation, so listeners set later do not reach holders that
        // already exist.
        return new TaskHoler(mInflater.inflate(R.layout.item_my_task, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(TaskHoler holder, int position) {
        MyTask myTask = mData.get(position);

        holder.name.setText(myTask.getTaskName());
        holder.setStartTime(myTask.getPlanBeginTime());
        holder.setEndTime(myTask.getPlanEndTime());
        holder.setStatus(myTask.getState());
    }

    public static class TaskHoler extends ClickRecyclerViewAdapter.ViewHolder {


        TextView name, startTime, endTime;
        ImageView status;


        public TaskHoler(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            startTime = itemView.findViewById(R.id.tv_starttime);
            name = itemView.findViewById(R.id.tv_name);
            endTime = itemView.findViewById(R.id.tv_endtime);
            status = itemView.findViewById(R.id.iv_status);
        }

        /**
         * A null or empty start time is shown as blank text instead of keeping the text of a
         * previously bound task.
         */
        public void setStartTime(String value) {
            if (!TextUtils.isEmpty(value)) {
                startTime.setText(value);
            } else {
                startTime.setText("");
            }
        }

        public void setEndTime(String value) {
            endTime.setText(value);
        }

        /**
         * Only state 1 shows the completed icon; every other value, including 0, shows the
         * in-progress icon.
         */
        public void setStatus(int value) {
            if (value == 1) {
                status.setImageResource(R.drawable.ic_complete);
            } else {
                status.setImageResource(R.drawable.ic_doing);
            }
        }
    }
}
