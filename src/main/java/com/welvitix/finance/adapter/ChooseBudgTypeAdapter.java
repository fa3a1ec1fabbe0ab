/*
 * Lists BudgType entries by budgItemName for picking, reusing the expense-type child row layout.
 * Item clicks and long clicks go to the listeners the base adapter passes into each ChildrenHolder
 * when it is created.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class ChooseBudgTypeAdapter extends BaseClickableAdapter<BudgType, ChooseBudgTypeAdapter.ChildrenHolder> {

    public ChooseBudgTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public ChildrenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildrenHolder(mInflater.inflate(R.layout.oes_item_expensetype_child, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ChildrenHolder holder, int position) {
        // Each row reads its BudgType from the base adapter's mData at the bound position and
        // shows only budgItemName, so two items with the same name look alike.
        BudgType expenseTypeChild = mData.get(position);
        holder.childName.setText(expenseTypeChild.budgItemName);
    }

    static class ChildrenHolder extends ClickRecyclerViewAdapter.ViewHolder {

        private TextView childName;

        public ChildrenHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            childName = (TextView) itemView.findViewById(R.id.tv_expensetype_childname);
        }
    }
}
