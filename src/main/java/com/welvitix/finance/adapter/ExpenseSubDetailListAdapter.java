/*
 * A ListView adapter that shows ExpenseDetailItem rows, each with its sub-table name and a ¥
 * amount. New data arrives through the IDataAdapter setData, which replaces the list and redraws.
 * Row views are reused through a holder stored as the view tag.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ExpenseSubDetailListAdapter extends BaseAdapter implements IDataAdapter<List<ExpenseDetailItem>> {

    private int operateType;
    private Context mContext;
    List<ExpenseDetailItem> mData;
    final LayoutInflater mLayoutInflater;
    private int billId;

    public ExpenseSubDetailListAdapter(Context context, int operateType) {
        mLayoutInflater = LayoutInflater.from(context);
        this.operateType = operateType;
        this.mContext = context;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    @Override
    public void setData(List<ExpenseDetailItem> data) {
        // The list is kept by reference, not copied.
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // Overridden so that a null list also counts as empty, matching getCount, which returns 0
        // in that case.
        return mData == null || mData.size() <= 0;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check, so this is valid only after setData has supplied a non-null list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when setData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpenseDetailHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so any layout_* attributes on the row root in the XML
            // are not applied.
            convertView = mLayoutInflater.inflate(R.layout.oes_item_expense_create_list, null);
            holder = new ExpenseDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseDetailHolder) convertView.getTag();
        }

        final ExpenseDetailItem bean = mData.get(position);

        holder.itemName.setText(bean.subTableName);
        holder.amount.setText("¥" + StringUtils.parseMoney(bean.payMoney));
        // The empty listener still makes the row clickable. The row then takes the tap itself
        // instead of passing it to a ListView item click listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return convertView;
    }


    /**
     * Caches the two text views so that recycled rows skip findViewById.
     */
    class ExpenseDetailHolder {
        View itemView;
        private TextView itemName;
        private TextView amount;

        public ExpenseDetailHolder(View itemView) {
            this.itemView = itemView;
            itemName = itemView.findViewById(R.id.item_detail_name);
            amount = itemView.findViewById(R.id.item_detail_amount);
        }
    }
}
