/*
 * Lists form sections, each a titled block whose fields sit in a nested ScrollListView driven by
 * its own HrFormDetailChildAdapter. While binding a section, it records required, enabled fields
 * with empty values in an unfinished list and removes them once they are filled. Callers read this
 * list through getUnFinishDataList after the sections have been drawn. The editable mode is copied
 * into each child adapter at bind time.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.HrFormChildItemBean;
import com.welvitix.hr.bean.HrFormMainItemBean;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.libs.view.ScrollListView;

import java.util.ArrayList;

public class HrFormDetailMainAdapter extends BaseAdapter {

    private ArrayList<HrFormMainItemBean> mDataList = new ArrayList<>();
    private ListViewClickListener mClickListener;
    private Context mContext;
    private boolean mEditable;
    /**
     * This list is shared by all sections and cleared only by setData, so entries from sections
     * bound earlier remain until then.
     */
    ArrayList<HrFormChildItemBean> mUnFinishDataList = new ArrayList<>();

    public HrFormDetailMainAdapter(Context context, ArrayList<HrFormMainItemBean> dataList,ListViewClickListener clickListener) {
        mContext = context;
        mClickListener = clickListener;
        if (dataList != null) {
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (mDataList != null){
            item = mDataList.get(position);
        }
        return item;
    }

    public void setData(ArrayList<HrFormMainItemBean> dataList) {
        mDataList = dataList;
        mUnFinishDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hr_form_detail_main, null);
            holder.childListView = convertView.findViewById(R.id.slv_detail_main_list);
            holder.titleView = convertView.findViewById(R.id.tv_detail_main_title);
            convertView.setTag(holder);
        } else {
            holder =  (Holder) convertView.getTag();
        }
        ArrayList<HrFormChildItemBean> childItem = mDataList.get(position).item;
        //必填字段检验
        if (childItem != null && childItem.size() > 0){
            //如果该字段不允许编辑的，是不用校验是否为空的
            for (HrFormChildItemBean child : childItem){
                // Disabled or optional fields are skipped, so a disabled required field never
                // counts as unfinished at this level.
                if (child.disabled || !child.required){
                    continue;
                }
                if (TextUtils.isEmpty(child.value)){
                    if (!mUnFinishDataList.contains(child)){
                        mUnFinishDataList.add(child);
                    }
                    continue;
                }
                // Once a value is present, the child is dropped from the list, which lets a rebind
                // after editing clear earlier entries.
                if (mUnFinishDataList.contains(child)){
                    mUnFinishDataList.remove(child);
                }
            }

        }
        // A fresh child adapter is built on every bind with the current mEditable. A setEditable
        // call therefore only affects sections bound after it.
        HrFormDetailChildAdapter adapter = new HrFormDetailChildAdapter(position,mDataList.get(position).item ,mEditable,mClickListener);
        holder.childListView.setAdapter(adapter);
        holder.titleView.setText(mDataList.get(position).getTableName());
        return convertView;
    }

    class Holder {
        ScrollListView childListView;
        TextView titleView;
    }

    /**
     * This returns the live list, not a copy, so callers see later additions and removals.
     */
    public ArrayList<HrFormChildItemBean> getUnFinishDataList() {
        return mUnFinishDataList;
    }
}
