/*
 * Shows departments in a clickable list whose rows can be narrowed by name with a filter. setData
 * keeps the list it is given as the shown data, plus a separate full copy. The filter matches
 * against the copy, and publishResults writes the matches back into the shown list in place before
 * redrawing.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptAdapter extends BaseClickableAdapter<SysDept, ChooseDeptAdapter.DeptItemViewHolder> implements Filterable {

	/**
	 * Full unfiltered list copied in setData; each filter pass starts from it.
	 */
	List<SysDept> copyDataList = new ArrayList<>();
	/**
	 * Row icons; onBindViewHolder draws the first entry for every row.
	 */
	int[] leixings = new int[]{
			R.drawable.icon_leixing1,
			R.drawable.icon_leixing2,
			R.drawable.icon_leixing3,
			R.drawable.icon_leixing4,
	};
	public ChooseDeptAdapter(Context context) {
		super(context);
	}
	@Override
	public void setData(List<SysDept> mData) {
		// The given list becomes the shown list and is later cleared and refilled by filtering, so
		// the caller's list changes too.
		this.mData = mData;
		copyDataList.clear();
		copyDataList.addAll(mData);
		notifyDataSetChanged();
	}

	@Override
	public DeptItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DeptItemViewHolder(
				mInflater.inflate(R.layout.item_choose_dept_store, parent, false),
				mOnItemClickListener, mOnItemLongClickListener);
	}

	@Override
	public void onBindViewHolder(DeptItemViewHolder holder, int position) {
		SysDept item = mData.get(position);
		holder.name.setText(item.getDeptName());
		holder.icon.setImageResource(leixings[0]);
	}

	public static class DeptItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
		private ImageView icon;
		private TextView name;

		public DeptItemViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
				ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
			super(itemView, listener, longClickListener);
			icon = (ImageView)itemView.findViewById(R.id.iv_icon);
			name = (TextView)itemView.findViewById(R.id.tv_name);
		}
	}

	@Override
	public Filter getFilter() {
		// A new filter is built on each call.
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults filterResults = new FilterResults();
				List<SysDept> source = mData;
				// Always true for a new FilterResults, so matching runs on a copy of the full list.
				if (filterResults.values == null) {
					source = new ArrayList<>(copyDataList);
				}
				// An empty constraint returns the full copy as the result.
				if (constraint == null || constraint.length() == 0) {
					filterResults.values = copyDataList;
					filterResults.count = copyDataList.size();
				} else {
					String prefixString = constraint.toString();          // 标签内所输入的内容
					int size = source.size();
					ArrayList<SysDept> target = new ArrayList<>();       // 过滤后的科室
					for (int i = 0; i < size; i++) {
						SysDept dataNames = source.get(i);
						String string = dataNames.getDeptName();
						// A department matches when its name, or any space-separated piece of it,
						// contains the constraint as a case-sensitive substring; e.g. Radio
						// matches Radiology Dept.
						if (string.contains(prefixString)) {
							target.add(dataNames);
							continue;
						} else {
							String[] split = string.split(" ");
							for(String splitStr:split){
								if(splitStr.contains(prefixString)){
									target.add(dataNames);
									break;
								}
							}
						}
					}
					filterResults.values = target;                    // 赋值呈现在界面上的科室
					filterResults.count = target.size();    // 赋值科室个数
				}
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Nothing is published before setData has supplied a list.
				if (mData == null) {
				   return;
				}
				mData.clear();
				mData.addAll((ArrayList<SysDept>) results.values);
				if (results.count > 0) {
					notifyDataSetChanged();      // 有数据则更新显示数据
				} else {
					// An empty constraint with no results means the full copy is empty, so the
					// list is reloaded from it. A non-empty constraint with no matches just
					// redraws an empty list.
					if (constraint.length() == 0) {
						ChooseDeptAdapter.this.setData(copyDataList);
					} else {
						notifyDataSetChanged();
						return;
					}
				}
			}
		};
	}
}
