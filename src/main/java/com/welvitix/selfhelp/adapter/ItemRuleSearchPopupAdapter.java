/*
 * Shows rule categories as a single-select list: each row binds the category name and, from its
 * isChecked flag, picks the text colour and shows or hides a check mark. updateFlag rewrites
 * isChecked across the whole list so only one row stays selected, then redraws every row.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RuleCategory;

public class ItemRuleSearchPopupAdapter extends BaseClickableAdapter<RuleCategory, ItemRuleSearchPopupAdapter.ViewHolder> {

	public ItemRuleSearchPopupAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_rule_search_popup, parent, false), mOnItemClickListener, mOnItemLongClickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		RuleCategory category = mData.get(position);
		// A null category name is shown as empty text rather than passed on as null.
		holder.name.setText(StringUtils.ifNull(category.categoryName, ""));

		if (category.isChecked) {
			holder.name.setTextColor(0xFF2E6DF4);
			holder.flag.setVisibility(View.VISIBLE);
		} else {
			holder.name.setTextColor(0xFF999999);
			// INVISIBLE rather than GONE keeps the mark's space, so names line up whether their
			// row is checked or not.
			holder.flag.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 更新当前选中的项
	 */
	public String updateFlag(int position) {
		String tempName = "";
		for (int i = 0; i < mData.size(); i++) {
			if (i==position) {
				tempName = mData.get(i).categoryName;
			}
			mData.get(i).isChecked = (i == position);
		}
		notifyDataSetChanged();
		return tempName;
	}

	static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
		public TextView name;
		public ImageView flag;

		public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
			super(itemView, listener, longClick);
			name = itemView.findViewById(R.id.item_name);
			flag = itemView.findViewById(R.id.item_check_flag);

		}
	}
}
