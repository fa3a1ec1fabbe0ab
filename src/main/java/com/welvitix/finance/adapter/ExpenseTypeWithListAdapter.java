/*
 * Each list row is an ExpenseTypeWithListItem view that is given one ExpenseTypeGroup. Sub-table
 * taps inside that view are passed on to a listener set on this adapter. Recycled rows are reused
 * by casting convertView back to the item view type.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvitix.finance.bean.ExpenseTypeGroup;
import com.welvitix.finance.view.ExpenseTypeWithListItem;

import java.util.List;

@Deprecated
public class ExpenseTypeWithListAdapter extends BaseAdapter {

    /**
     * Replaced by reference in setData. A null list shows zero rows.
     */
    private List<ExpenseTypeGroup> mDataList;
    private Context mContext;
    private OnExpenseTypeSubTableClickedListener onExpenseTypeSubTableClickedListener;

    public ExpenseTypeWithListAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are created in code from the stored context, not inflated from a layout.
        if (convertView == null) {
            convertView = new ExpenseTypeWithListItem(mContext);
        }

        // The cast assumes that every recycled view came from this adapter.
        ExpenseTypeWithListItem expenseTypeWithListItem = (ExpenseTypeWithListItem) convertView;
        expenseTypeWithListItem.setData(mDataList.get(position));
        // A fresh forwarding listener is set on every bind and replaces the previous one. The four
        // values are passed through in the same order. The adapter listener is called without a
        // null check, so it must be set before sub-tables are tapped.
        expenseTypeWithListItem.setOnSubTableClickListener(new ExpenseTypeWithListItem.OnSubTableClickListener() {
            @Override
            public void onSubTableClicked(int pos, String typeId, String typeName, String expenseTypeName) {
                onExpenseTypeSubTableClickedListener.onExpenseTypeSubTableClicked(pos, typeId, typeName, expenseTypeName);
            }
        });

        return convertView;
    }

    public void setData(List<ExpenseTypeGroup> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnExpenseTypeSubTableClickedListener(OnExpenseTypeSubTableClickedListener listener) {
        onExpenseTypeSubTableClickedListener = listener;
    }

    public interface OnExpenseTypeSubTableClickedListener {
        /**
         * Receives the four values exactly in the order the row view passed them.
         */
        void onExpenseTypeSubTableClicked(int pos, String typeId, String oaId, String typeName);
    }

}
