package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.TodoApproval;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class TodoApprovalAdapter extends BaseClickableAdapter<TodoApproval, TodoApprovalAdapter.TodoApprovalHolder> {

    public TodoApprovalAdapter(Context context) {
        super(context);
    }

    @Override
    public TodoApprovalAdapter.TodoApprovalHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false as the attach flag lets RecyclerView add the row itself; the parent is
        // given only so the layout params resolve against it.
        return new TodoApprovalAdapter.TodoApprovalHolder(mInflater.inflate(R.layout.oes_item_todo_approval,viewGroup,false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(TodoApprovalAdapter.TodoApprovalHolder holder, int position) {
        TodoApproval item = mData.get(position);
        holder.psnName.setText(item.user_entity_name);
        holder.approvalState.setText(item.actionName);
        holder.approvalInfo.setText(item.remark);
        holder.date.setText(item.create_time);
        holder.name.setText(item.name);
        //TODO 绑定图像
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind call can reach mData.get before data is set.
        return mData == null ? 0 : mData.size();
    }

    public static class TodoApprovalHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView psnImage;
        TextView psnName;
        TextView approvalState;
        TextView approvalInfo;
        TextView date;
        TextView name;

        /**
         * Looks up every view once per holder, so binding a recycled row needs no further lookups.
         */
        public TodoApprovalHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            psnImage = view.findViewById(R.id.tv_item_approval_psnimage);
            psnName = view.findViewById(R.id.tv_item_approval_psnname);
            approvalState = view.findViewById(R.id.tv_item_approval_state);
            approvalInfo = view.findViewById(R.id.tv_item_approval_info);
            date = view.findViewById(R.id.tv_item_approval_date);
            name = view.findViewById(R.id.tv_item_approval_name);
        }
    }
}
