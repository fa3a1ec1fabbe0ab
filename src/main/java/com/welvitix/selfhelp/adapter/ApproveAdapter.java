/*
 * Binds approval list items into rows showing bill type, applicant, department, date and a
 * coloured status label. The label comes from the item's state code; for code 20 it also depends
 * on whether the list was built for done items, which is fixed once in the constructor.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ApproveListItem;

/**
 * 审批Adapter
 */
public class ApproveAdapter extends BaseClickableAdapter<ApproveListItem, ApproveAdapter.ApproveViewHolder> {

    /**
     * Chosen by the caller at construction; it only changes how state code 20 is labelled.
     */
    private boolean isDone;
    private Context context;

    public ApproveAdapter(Context context,boolean isDone) {
        super(context);
        this.isDone = isDone;
        this.context = context;
    }

    @Override
    public ApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_approve_apply, parent, false);
        return new ApproveViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ApproveViewHolder holder, int position) {
        ApproveListItem item = mData.get(position);
        // A missing bill type shows 未知类型 (unknown type); a missing applicant or department shows
        // empty text after any prefix.
        holder.billType.setText(StringUtils.ifNull(item.billType, "未知类型"));
        holder.applier.setText("申请人：" + StringUtils.ifNull(item.applyName, ""));
        holder.applyDept.setText(StringUtils.ifNull(item.deptName, ""));
        holder.dateTime.setText(item.applyDate);

        // Branches are tried in order, so code 20 lands in this first branch when isDone is false
        // and only reaches the 审批中 branch when isDone is true; for example, 20 with isDone false
        // shows pink 待审批, and with isDone true it shows yellow 审批中.
        if ("10".equals(item.stateCode) ||
                ("20".equals(item.stateCode) && !this.isDone)) {
            holder.tvState.setText("待审批");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextPink));
        }else if ("90".equals(item.stateCode) || "0".equals(item.stateCode)) {
            holder.tvState.setText("新建");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextBlueSky));
        }else if ("20".equals(item.stateCode) && this.isDone) {
            holder.tvState.setText("审批中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextYellow));
        }else if ("30".equals(item.stateCode)) {
            holder.tvState.setText("审批未通过");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextRed));
        }else if ("80".equals(item.stateCode)) {
            holder.tvState.setText("流程终止");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextOrange));
        }else if ("40".equals(item.stateCode) || "50".equals(item.stateCode) || "70".equals(item.stateCode)) {
            holder.tvState.setText("审批通过");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextBlue));
        } else {
            holder.tvState.setText("");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.transparent));
        }
    }

    public static class ApproveViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        TextView billType, applier, applyDept, dateTime;
        TextView tvState;

        public ApproveViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            billType = itemView.findViewById(R.id.item_bill_type);
            applier = itemView.findViewById(R.id.item_applier);
            applyDept = itemView.findViewById(R.id.item_apply_dept);
            dateTime = itemView.findViewById(R.id.item_datetime);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
