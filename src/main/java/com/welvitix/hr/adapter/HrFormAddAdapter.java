/*
 * Backs a grid of form entries, where each HrFormEventBean becomes one cell showing a fixed user
 * icon and the entry's eventName. Cells are recycled through a Holder stored in the view's tag.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.HrFormEventBean;

import java.util.ArrayList;

public class HrFormAddAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works when the constructor receives null. setData
     * assigns whatever it is given without that check.
     */
    private ArrayList<HrFormEventBean> mDataList = new ArrayList<>();
    private Context mContext;

    public HrFormAddAdapter(Context context, ArrayList<HrFormEventBean> dataList) {
        mContext = context;
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    public void setData(ArrayList<HrFormEventBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the entry when setData
        // swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // The Holder caches both child views, so findViewById runs only when a cell is first
            // inflated and not on every rebind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hr_form_add_grid, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_hr_form_add_item_icon);
            holder.titleView = convertView.findViewById(R.id.tv_hr_form_add_item_title);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // Every cell gets the same drawable; only the title depends on the item.
        holder.iconView.setBackgroundResource(R.drawable.ic_user);
        holder.titleView.setText(mDataList.get(position).eventName);
        return convertView;
    }

    class Holder {
        ImageView iconView;
        TextView titleView;
    }

}
