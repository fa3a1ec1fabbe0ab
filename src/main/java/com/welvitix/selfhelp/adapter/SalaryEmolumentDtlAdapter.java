/*
 * Feeds a ListView with the lines of a pay breakdown, one Emolument.SubEmolument per row. Each row
 * shows the same income icon, the line's name and its value formatted as money. setData swaps in
 * the list and refreshes, and getView reuses rows through a holder kept in the view's tag.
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
import com.welvitix.selfhelp.bean.Emolument;

import java.util.List;

/**
 * 薪酬明细适配器
 */
public class SalaryEmolumentDtlAdapter extends BaseAdapter {
	private List<Emolument.SubEmolument> mDataList;
	private android.content.Context mContext;

	public SalaryEmolumentDtlAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<Emolument.SubEmolument> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView's unguarded list access does not run before
		// setData.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids are not tied to the data they show.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SalaryEmolumentDtlAdapter.ExpenseTypeWithListItemHolder holder;
		// The first bind inflates the row and stores the holder in its tag; later binds of a
		// recycled row read the holder back instead of looking views up again.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_salary_emolument_dtl, parent, false);
			holder = new SalaryEmolumentDtlAdapter.ExpenseTypeWithListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SalaryEmolumentDtlAdapter.ExpenseTypeWithListItemHolder) convertView.getTag();
		}

		Emolument.SubEmolument data = mDataList.get(position);
		// The icon is set on every bind, and every line uses the same drawable.
		holder.ivIcon.setImageResource(R.drawable.ic_salary_incom_item);
		holder.tvTitle.setText(data.name);
		// The value first goes through floatLeftTwoUp, and parseMoney then formats that result.
		holder.tvValue.setText(StringUtils
                .parseMoney(StringUtils.floatLeftTwoUp(data.value)));

		return convertView;
	}

	class ExpenseTypeWithListItemHolder {
		TextView tvTitle;
		TextView tvValue;
		ImageView ivIcon;

		public ExpenseTypeWithListItemHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvValue = (TextView) v.findViewById(R.id.tv_value);
			ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
		}
	}
}
