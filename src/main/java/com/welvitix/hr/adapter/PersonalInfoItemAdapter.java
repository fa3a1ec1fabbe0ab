/*
 * Lists PersonalInfoItem records, each drawn as one row that holds a nested ScrollListView.
 * getView gives that inner list a new read-only PersonalInfoRowAdapter over the item's stores,
 * passing the outer position as the parent position and no click listener. The list is kept by
 * reference and replaced through setData, which redraws the view.
 */
package com.welvitix.hr.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.libs.view.ScrollListView;

import java.util.List;

public class PersonalInfoItemAdapter extends BaseAdapter {

    private List<PersonalInfoItem> mData;

    public PersonalInfoItemAdapter() {
    }

    public PersonalInfoItemAdapter(List<PersonalInfoItem> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PersonalInfoItem> getData() {
        return mData;
    }

    public void setData(List<PersonalInfoItem> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonalInfoItem data = (PersonalInfoItem) getItem(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A new inner adapter is built on every bind, recycled views included, so the nested list
        // always shows the current item; with editable false and a null listener, its rows ignore
        // taps.
        holder.listView.setAdapter(new PersonalInfoRowAdapter(position, data.stores, false, null));
        return convertView;
    }

    class Holder {
        ScrollListView listView;

        public Holder(View view) {
            listView = (ScrollListView) view.findViewById(R.id.personalinfoitem);
        }
    }


}
