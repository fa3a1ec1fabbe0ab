/*
 * Draws an approval workflow as a vertical timeline, one row per step, with connector lines, the
 * handler and step name, an optional remark, the completion time and a sign marker. getData hands
 * out the backing list itself.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;

import java.util.List;

/**
 * 审批详情流程Adapter
 */
public class ApproveFlowAdapter extends BaseClickableAdapter<Workflow, ApproveFlowAdapter.ViewHolder> {

    public ApproveFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the application context and no parent, so the view is not attached here.
        View view = View.inflate(BaseApplication.getAppContext(), R.layout.item_approve_flow, null);

        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Workflow flow = mData.get(position);
        // The first row hides its upper connector and the last row hides its lower one; with a
        // single row, position 0 is also the last, but only the first branch runs, so just the
        // upper line is hidden.
        if (position == 0) {
            holder.lineUp.setVisibility(View.INVISIBLE);
        } else if (position == mData.size() - 1) {
            holder.lineDown.setVisibility(View.INVISIBLE);
        } else {
            holder.lineDown.setVisibility(View.VISIBLE);
            holder.lineUp.setVisibility(View.VISIBLE);
        }
        // An empty remark both clears the text and removes the status view from layout.
        holder.tvStatus.setText(StringUtils.isEmpty(flow.REMARK) ? "" : flow.REMARK);
        holder.tvStatus.setVisibility(StringUtils.isEmpty(flow.REMARK) ? View.GONE : View.VISIBLE);
        // Empty parts become blank, so entity A and name B give A   B, with three spaces between.
        holder.tvUserName.setText(
                (StringUtils.isEmpty(flow.USER_ENTITY_NAME) ? "" : flow.USER_ENTITY_NAME) +
                        "   " + (StringUtils.isEmpty(flow.NAME) ? "" : flow.NAME));
        holder.tvTime.setText(flow.COMPLETE_TIME);
        holder.tvTime.setVisibility(StringUtils.isEmpty(flow.COMPLETE_TIME) ? View.GONE : View.VISIBLE);
        Log.i("WorkFlow","onBindViewHolder: filePath"+flow.filePath);
        // The sign marker shows only when filePath is non-empty and is not a single underscore,
        // which is treated as no file.
        if(StringUtils.isEmpty(flow.filePath) || "_".equals(flow.filePath)){
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    public List<Workflow> getData() {
        return mData;
    }


    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        View lineUp, lineDown;
        /**
         * imageView is a TextView looked up from iv_sign.
         */
        TextView tvUserName, tvStatus, tvTime,imageView;

        public ViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            lineUp = itemView.findViewById(R.id.flow_line_up);
            lineDown = itemView.findViewById(R.id.flow_line_down);
            tvUserName = itemView.findViewById(R.id.tv_item_flow_username);
            tvStatus = itemView.findViewById(R.id.tv_item_flow_status);
            tvTime = itemView.findViewById(R.id.tv_item_flow_time);
            imageView = itemView.findViewById(R.id.iv_sign);
        }

    }
}
