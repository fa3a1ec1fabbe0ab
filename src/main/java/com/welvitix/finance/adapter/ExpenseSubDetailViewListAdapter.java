/*
 * A ListView adapter that shows ExpenseDetailItem rows with sub-table name and ¥ amount, using the
 * oes_item_expense_detail_list layout. setData replaces the list and redraws. Recycled rows find
 * their cached views through the holder stored as the view tag.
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
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ExpenseSubDetailViewListAdapter extends BaseAdapter {

    private Context mContext;
    private boolean isView;
    List<ExpenseDetailItem> mData;
    final LayoutInflater mLayoutInflater;
    private int billId;

    public ExpenseSubDetailViewListAdapter(Context context, boolean isView, int billId) {
        mLayoutInflater = LayoutInflater.from(context);
        this.isView = isView;
        this.billId = billId;
        this.mContext = context;
    }


    public void setData(List<ExpenseDetailItem> data) {
        // The list is kept by reference. A null list shows zero rows through getCount.
        this.mData = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check, so this works only after a non-null list has been set.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids and change whenever the list does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpenseDetailHolder holder = null;
        if (convertView == null) {
            // With a null parent, layout_* attributes on the row root in the XML are ignored.
            convertView = mLayoutInflater.inflate(R.layout.oes_item_expense_detail_list, null);
            holder = new ExpenseDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseDetailHolder) convertView.getTag();
        }

        final ExpenseDetailItem bean = mData.get(position);

        holder.itemName.setText(bean.subTableName);
        holder.amount.setText("¥" + StringUtils.parseMoney(bean.payMoney));
        // The empty listener makes the row clickable and consumes the tap. A ListView item click
        // listener would therefore not fire for these rows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        return convertView;
    }


    /**
     * Holds the two text views looked up once per inflated row.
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
