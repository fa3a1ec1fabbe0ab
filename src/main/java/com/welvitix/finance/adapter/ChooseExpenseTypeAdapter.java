/*
 * Lists ExpenseTypeChild entries for picking, with one text row each showing the value of
 * getTableName. It uses the same row layout and holder shape as the budget type picker, and clicks
 * reach the listeners the base adapter gives each ChildrenHolder.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class ChooseExpenseTypeAdapter extends BaseClickableAdapter<ExpenseTypeChild, ChooseExpenseTypeAdapter.ChildrenHolder> {

    public ChooseExpenseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public ChildrenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildrenHolder(mInflater.inflate(R.layout.oes_item_expensetype_child, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ChildrenHolder holder, int position) {
        ExpenseTypeChild expenseTypeChild = mData.get(position);
        // getTableName supplies the only label on the row; no other field of the child is bound.
        holder.childName.setText(expenseTypeChild.getTableName());
    }

    static class ChildrenHolder extends ClickRecyclerViewAdapter.ViewHolder {

        private TextView childName;

        public ChildrenHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            childName = (TextView) itemView.findViewById(R.id.tv_expensetype_childname);
        }
    }
}
