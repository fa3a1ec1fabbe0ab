/*
 * Lists the approval records of a to-do item: the person's name, the action name, the remark and
 * the creation time. Items come from mData in BaseClickableAdapter, and the base click listeners
 * are passed to each holder. Fields are shown exactly as stored, with no formatting or date
 * trimming.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.TodoApproval;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class TodoApprovalAdapter extends BaseClickableAdapter<TodoApproval, TodoApprovalAdapter.TodoApprovalHolder>{

    public TodoApprovalAdapter(Context context) {
        super(context);
    }

    @Override
    public TodoApprovalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoApprovalHolder(mInflater.inflate(R.layout.item_todo_approval, parent, false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(TodoApprovalHolder holder, final int position) {
        // Each field is copied straight into its TextView; a null field shows empty text.
        TodoApproval item = mData.get(position);
        holder.psnName.setText(item.user_entity_name);
        holder.approvalState.setText(item.actionName);
        holder.approvalInfo.setText(item.remark);
        holder.date.setText(item.create_time);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as 0 rows, so the list can be shown before any data is set.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the person image and the four text views by id and passes both listeners to the
     * base holder.
     */
    public static class TodoApprovalHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView psnImage;
        TextView psnName;
        TextView approvalState;
        TextView approvalInfo;
        TextView date;

        public TodoApprovalHolder(View itemView, OnItemClickListener onItemClickListener,
                                  OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener,onItemLongClickListener);
            psnImage = (ImageView) itemView.findViewById(R.id.tv_item_approval_psnimage);
            psnName = (TextView) itemView.findViewById(R.id.tv_item_approval_psnname);
            approvalState = (TextView) itemView.findViewById(R.id.tv_item_approval_state);
            approvalInfo = (TextView) itemView.findViewById(R.id.tv_item_approval_info);
            date = (TextView) itemView.findViewById(R.id.tv_item_approval_date);
        }
    }
}
