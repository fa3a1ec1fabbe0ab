/*
 * A ListView adapter that shows ExpenseTypeChild rows, each with its table name and a ¥ amount, in
 * the oes_item_expense_detail_list layout. setData replaces the list and redraws. Rows are
 * recycled, and their text views are found through a holder stored as the view tag.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ExpenseTypeWithListItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A null list, before setData, gives zero rows through getCount.
     */
    private List<ExpenseTypeChild> mDataList;

    public ExpenseTypeWithListItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ExpenseTypeChild> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public Object getItem(int position) {
        // No null check, so this is only valid once a non-null list has been set.
        return mDataList.get(position);
    }

    public long getItemId(int position) {
        // Positions are used as ids and shift when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ExpenseTypeWithListItemHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row root keeps the layout
            // params declared in XML.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.oes_item_expense_detail_list, parent, false);

            holder = new ExpenseTypeWithListItemHolder(itemView);
            itemView.setTag(holder);

            convertView = itemView;
        } else {
            holder = (ExpenseTypeWithListItemHolder) convertView.getTag();
        }

        ExpenseTypeChild child = mDataList.get(position);

        holder.itemDetailName.setText(child.getTableName());
        // The ¥ prefix is added here, while parseMoney formats the payMoney value.
        holder.itemDetailAmount.setText("¥" + StringUtils.parseMoney(child.payMoney));
        return convertView;
    }

    /**
     * Static holder caching the name and amount views so that recycled rows skip lookups.
     */
    static class ExpenseTypeWithListItemHolder {
        private View itemView;
        TextView itemDetailName;
        TextView itemDetailAmount;

        public ExpenseTypeWithListItemHolder(View itemView) {
            this.itemView = itemView;
            itemDetailName = itemView.findViewById(R.id.item_detail_name);
            itemDetailAmount = itemView.findViewById(R.id.item_detail_amount);
        }
    }
}
