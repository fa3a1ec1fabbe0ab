/*
 * Shows a read-only list of ExpenseCostDetail title and value pairs. Each new row gets an
 * ExpenseCostDetailHolder stored in its tag, and recycled rows reuse that holder, so getView only
 * sets the two texts.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseCostDetail;

import java.util.List;

public class ExpenseCostDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExpenseCostDetail> mDataList;

    /**
     * Only the context is stored; getCount stays 0 until setData supplies a list.
     */
    public ExpenseCostDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseCostDetailHolder holder;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the row's root element are not applied
            // when it is inflated.
            convertView = View.inflate(mContext, R.layout.oes_item_expense_costdetail, null);
            holder = new ExpenseCostDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseCostDetailHolder) convertView.getTag();
        }
        holder.title.setText(mDataList.get(position).getTitle());
        holder.value.setText(mDataList.get(position).getValue());
        return convertView;
    }

    /**
     * The caller's list is kept as given and the whole list is rebound.
     */
    public void setData(List<ExpenseCostDetail> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public static class ExpenseCostDetailHolder {
        TextView title;
        TextView value;

        public ExpenseCostDetailHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.tv_costdetail_itemtitle);
            value = (TextView) convertView.findViewById(R.id.tv_costdetail_itemvalue);
        }
    }
}
