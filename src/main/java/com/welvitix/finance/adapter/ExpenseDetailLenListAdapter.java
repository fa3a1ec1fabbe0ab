/*
 * Shows the loan entries of an expense detail as rows of lend code and amount, with the amount
 * prefixed by ¥. It implements IDataAdapter by supplying setData and isEmpty. Rows cache their
 * views in a holder stored in the tag, and the right-hand icon is hidden in each new row.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ExpenseDetailLenListAdapter extends BaseAdapter implements IDataAdapter<List<ExpenseDetail.LendItem>> {

    final LayoutInflater mLayoutInflater;
    List<ExpenseDetail.LendItem> mData;

    public ExpenseDetailLenListAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(List<ExpenseDetail.LendItem> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // The list also counts as empty when no data has been set, which matches getCount
        // returning 0.
        return mData == null || mData.size() <= 0;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseDetailHolder holder;
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.oes_item_expense_detail_list, null);
            holder = new ExpenseDetailHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ExpenseDetailHolder) convertView.getTag();
        }
        ExpenseDetail.LendItem item = mData.get(position);
        holder.itemName.setText(item.lendCode);
        // An empty preMoney is set to "0" on the item itself, so displaying the row changes the
        // bean and parseDouble below receives a number. Text that is not a number still makes
        // parseDouble throw NumberFormatException.
        if(TextUtils.isEmpty(item.preMoney)){
            item.preMoney = "0";
        }
        holder.amount.setText("¥" + StringUtils.parseMoney(Double.parseDouble(item.preMoney)));
        return convertView;
    }

    class ExpenseDetailHolder {
        private TextView itemName;
        private TextView amount;

        public ExpenseDetailHolder(View view) {
            itemName = (TextView) view.findViewById(R.id.item_detail_name);
            amount = (TextView) view.findViewById(R.id.item_detail_amount);
            // INVISIBLE keeps the icon's space, so the row keeps the width reserved for it.
            view.findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
        }

    }
}
