/*
 * Shows a form as a list of titled sections, each holding a nested ScrollListView whose rows are
 * drawn by a new HrFormDetailChildAdapter built for that section in getView. Before building it,
 * getView copies the vacationId value into vacationRemark and records in mUnFinishDataList the
 * items that still need a value, so the host can read incomplete fields through
 * getUnFinishDataList.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitix.libs.view.ScrollListView;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.interfaces.ListViewClickListener;

import java.util.ArrayList;

public class HrFormDetailMainAdapter extends BaseAdapter {
  private ArrayList<HrFormMainItemBean> mDataList = new ArrayList<>();
  private Context mContext;
  private ListViewClickListener mClickListener;
  private boolean mEditable;
  /**
   * Kept apart from each child adapter's own list; setData empties it, and getView adds or removes
   * items as each section is drawn.
   */
  ArrayList<HrFormChildItemBean> mUnFinishDataList = new ArrayList<>();

  public HrFormDetailMainAdapter(Context context, ArrayList<HrFormMainItemBean> list, boolean editable, ListViewClickListener clickListener) {

    mContext = context;
    mClickListener = clickListener;
    mEditable = editable;
    if (list != null) {
      mDataList = list;
      this.notifyDataSetChanged();
    }
  }

  /**
   * Only stored: notifyDataSetChanged is not called, so rows already built keep the old mode until
   * getView runs again.
   */
  public void setEditable(boolean editable) {

    mEditable = editable;
  }

  @Override
  public int getCount() {

    return mDataList == null ? 0 : mDataList.size();
  }

  @Override
  public Object getItem(int position) {

    return mDataList == null ? null : mDataList.get(position);
  }

  public void setData(ArrayList<HrFormMainItemBean> list) {

    mDataList = list;
    mUnFinishDataList.clear();
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    Holder holder = new Holder();
    // Each call inflates a new row and builds a new child adapter, handing it the current
    // mEditable and listener.
    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hr_form_detail_main, null);
    holder.childListView = convertView.findViewById(R.id.slv_detail_main_list);
    holder.titleView = convertView.findViewById(R.id.tv_detail_main_title);
    convertView.setTag(holder);
    ArrayList<HrFormChildItemBean> itemList = mDataList.get(position).item;
    if (itemList != null && itemList.size() > 0) {
      // type holds the vacationId value seen so far in list order, so a vacationRemark placed
      // before vacationId is set to an empty string.
      String type = "";
      for (HrFormChildItemBean newItem : itemList) {
        if ("vacationId".equals(newItem.id)) {
          type = newItem.value;
        }
        if ("vacationRemark".equals(newItem.id)) {
          newItem.value = type;
          newItem.maxLength = 1000;
        }
        // 可填写的必输字段或label包含天数的禁用字段，值为空时记为未完成
        boolean needCheck = !TextUtils.isEmpty(newItem.label) && newItem.label.contains("天数") && newItem.disabled;
        if (needCheck || (!newItem.disabled && newItem.required)) {
          if (TextUtils.isEmpty(newItem.value)) {
            if (!mUnFinishDataList.contains(newItem)) {
              mUnFinishDataList.add(newItem);
            }
          } else {
            if (mUnFinishDataList.contains(newItem)) {
              mUnFinishDataList.remove(newItem);
            }
          }
        }
      }
    }
    HrFormDetailChildAdapter adapter = new HrFormDetailChildAdapter(position, mDataList.get(position).item, mEditable, mClickListener);
    holder.childListView.setAdapter(adapter);
    holder.titleView.setText(mDataList.get(position).getTableName());
    return convertView;
  }

  public ArrayList<HrFormChildItemBean> getUnFinishDataList() {

    return mUnFinishDataList;
  }

  class Holder {
    ScrollListView childListView;
    TextView titleView;
  }

  @Override
  public long getItemId(int position) {

    return position;
  }
}
