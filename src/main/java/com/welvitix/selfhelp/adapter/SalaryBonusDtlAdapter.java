/*
 * Feeds a ListView with the lines of a bonus breakdown, one Bonus.Sub per row: its name, its value
 * as money, a bottom divider on every row but the last, and an icon only when num is 1. setData
 * swaps in the list and refreshes, and getView reuses rows through a holder kept in the view's
 * tag.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.Bonus;

import java.util.List;

/**
 * 绩效明细
 */
public class SalaryBonusDtlAdapter extends BaseAdapter {
	private List<Bonus.Sub> mDataList;
	private android.content.Context mContext;

	public SalaryBonusDtlAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<Bonus.Sub> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, which keeps the unguarded list access below from running
		// before setData.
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
		SalaryBonusDtlAdapter.ExpenseTypeWithListItemHolder holder;
		// Rows are inflated once and then recycled; the holder stored in the tag saves the
		// findViewById lookups on later binds.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_salary_bonus_dtl, parent, false);
			holder = new SalaryBonusDtlAdapter.ExpenseTypeWithListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SalaryBonusDtlAdapter.ExpenseTypeWithListItemHolder) convertView.getTag();
		}

		Bonus.Sub data = mDataList.get(position);
		holder.tvTitle.setText(data.name);
		// The value first goes through floatLeftTwoUp, and that result is then formatted by
		// parseMoney.
		holder.tvValue.setText(StringUtils
				.parseMoney(StringUtils.floatLeftTwoUp(data.value)));
		// With three lines, position 2 is the last row and hides its divider.
		holder.bottomDivider.setVisibility(position ==  mDataList.size()-1? View.GONE : View.VISIBLE);
		if(data.num == 1){
			holder.ivIcon.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE, not GONE, so the icon's space is still reserved when the icon isn't
			// shown.
			holder.ivIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ExpenseTypeWithListItemHolder {
		TextView tvTitle;
		TextView tvValue;
		ImageView ivIcon;
		View bottomDivider;

		public ExpenseTypeWithListItemHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvValue = (TextView) v.findViewById(R.id.tv_value);
			ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
			bottomDivider = v.findViewById(R.id.bottom_divider);
		}
	}
}
