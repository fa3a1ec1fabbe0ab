/*
 * Shows form sections, each as a title over a nested ScrollListView of field rows, where each
 * section's rows come from a new ChangeableChildAdapter. Before handing a section's fields to that
 * adapter, getView records each required, enabled field whose value is empty in a list the caller
 * can read back. It removes a field from that list once its value is filled.
 */
package com.welvitix.base.framework.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.adapter.interfaces.ListViewClickListener;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.base.framework.bean.ChangeableMainItemBean;
import com.welvitix.libs.view.ScrollListView;

import java.util.ArrayList;

public class ChangeableMainAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount and getView work before any data is given; a null list passed to
     * the constructor keeps this empty one.
     */
    private ArrayList<ChangeableMainItemBean> mDataList = new ArrayList<>();
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Defaults to false. setEditable only stores the flag, so child rows pick it up the next time
     * their section is bound.
     */
    private boolean mEditable;
    ArrayList<ChangeableChildItemBean> mUnFinishDataList = new ArrayList<>();
    private ListViewClickListener mClickListener;

    public ChangeableMainAdapter(Fragment fragment, ArrayList<ChangeableMainItemBean> dataList,
                                 ListViewClickListener clickListener) {
        this.mActivity = fragment.getActivity();
        this.mFragment = fragment;
        this.mClickListener = clickListener;
        if (dataList != null) {
            this.mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(ArrayList<ChangeableMainItemBean> dataList) {
        this.mDataList = dataList;
        // Cleared because getView rebuilds it as the sections are bound.
        mUnFinishDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // Section rows are recycled through Holder, unlike the child rows.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_changeable_detail_main, null);
            holder.childListView = (ScrollListView) convertView.findViewById(R.id.slv_detail_main_list);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_detail_main_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ArrayList<ChangeableChildItemBean> item = mDataList.get(position).item;
        if (item != null && item.size() > 0) {
            for (ChangeableChildItemBean data : item) {
                // Unlike ChangeableChildAdapter, this check skips disabled fields, so they never
                // count as unfinished here.
                if (!data.disabled && data.required) {
                    if (TextUtils.isEmpty(data.value)) {
                        if (!mUnFinishDataList.contains(data)) {
                            mUnFinishDataList.add(data);
                        }
                    } else {
                        if (mUnFinishDataList.contains(data)) {
                            mUnFinishDataList.remove(data);
                        }
                    }
                }
            }
        }

        // A new child adapter is built on every bind and gets the section's own item list, so
        // values set in its dialogs are written into the beans this adapter holds. The section
        // index becomes the child's parent position.
        ChangeableChildAdapter adapter = new ChangeableChildAdapter(mFragment, position, mDataList.get(position).item, mEditable);
        holder.childListView.setAdapter(adapter);
        holder.titleView.setText(mDataList.get(position).getTableName());
        return convertView;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ChangeableChildItemBean> getUnFinishDataList() {
        return mUnFinishDataList;
    }

    class Holder {
        ScrollListView childListView;
        TextView titleView;
    }
}
