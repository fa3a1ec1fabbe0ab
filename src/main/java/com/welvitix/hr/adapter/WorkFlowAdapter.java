/*
 * Binds a list of WorkFlow steps as a vertical timeline, one row per step from the base adapter's
 * mData. Each row hides the connecting line above the first step and below the last. It shows the
 * actor names, an optional remark, the completion time, and a marker when the step has a file
 * path.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.WorkFlow;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class WorkFlowAdapter extends BaseClickableAdapter<WorkFlow, WorkFlowAdapter.ViewHolder> {
    public WorkFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is inflated from the application context with no parent view.
        return new ViewHolder(View.inflate(BaseApplication.getAppContext(),R.layout.item_approve_flow,null)
                ,mOnItemClickListener,  mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkFlow workFlow = mData.get(position);
        // The first-position check comes first, so a single step shows only its lower line. Hidden
        // lines use INVISIBLE, which keeps their space in the layout.
        if(position == 0){
            holder.lineUp.setVisibility(View.INVISIBLE);
            holder.lineDown.setVisibility(View.VISIBLE);
        }else if(position == mData.size()-1){
            holder.lineDown.setVisibility(View.INVISIBLE);
            holder.lineUp.setVisibility(View.VISIBLE);
        }else {
            holder.lineDown.setVisibility(View.VISIBLE);
            holder.lineUp.setVisibility(View.VISIBLE);
        }
        // An empty remark hides the status text and clears it, so a recycled row shows nothing
        // stale.
        holder.tvStatus.setVisibility(StringUtils.isEmpty(workFlow.REMARK) ? View.GONE : View.VISIBLE);
        holder.tvStatus.setText(StringUtils.isEmpty(workFlow.REMARK) ? "" : workFlow.REMARK);

        // Joins the entity name and the step name with three spaces. A missing part becomes empty
        // text, but the spaces remain.
        holder.tvUserName.setText((StringUtils.isEmpty(workFlow.USER_ENTITY_NAME) ? "" : workFlow.USER_ENTITY_NAME)+"   "+
                (StringUtils.isEmpty(workFlow.NAME) ? "" : workFlow.NAME));

        holder.tvTime.setText(workFlow.COMPLETE_TIME);
        // The time is set first, then hidden when empty.
        holder.tvTime.setVisibility(StringUtils.isEmpty(workFlow.COMPLETE_TIME) ? View.GONE : View.VISIBLE);
        Log.i("WorkFlow","onBindViewHolder: filePath"+workFlow.filePath);
        // A null, empty or "_" file path hides the marker; any other value shows it.
        if(StringUtils.isEmpty(workFlow.filePath)||"_".equals(workFlow.filePath)){
           holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the adapter's own mData list, not a copy.
     */
    public List<WorkFlow> getData(){
        return mData;
    }

    /**
     * The marker view iv_sign is held as a TextView.
     */
    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        View lineUp;
        View lineDown;
        TextView tvUserName;
        TextView tvStatus;
        TextView tvTime;
        TextView imageView;
        public ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            lineUp = view.findViewById(R.id.flow_line_up);
            lineDown = view.findViewById(R.id.flow_line_down);
            tvUserName = view.findViewById(R.id.tv_item_flow_username);
            tvStatus = view.findViewById(R.id.tv_item_flow_status);
            tvTime = view.findViewById(R.id.tv_item_flow_time);
            imageView = view.findViewById(R.id.iv_sign);
        }
    }
}
