/*
 * Lists sections of personal-info fields in a ListView, each with a title, a nested list of rows
 * drawn by PersonalInfoRowAdapter, an edit control and a verification marker. While each section
 * is drawn, getView also collects its required, enabled rows that have no value into
 * mUnFinishDataList, which callers read through getUnFinishDataList. setData, setCanDel and
 * setTitle update state and request a redraw. The offset given to the constructor is passed on to
 * every nested row adapter.
 */
package com.welvitix.hr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoEditAdapter extends BaseAdapter implements IDataAdapter<List<PersonalInfoItem>>{
	private List<PersonalInfoItem> mData;
	private ListViewClickListener mClickListener;
	private boolean mCanDel;
	private String mTitle;
	/**
	 * Refilled on every getView call, so it holds only the unfinished rows of the section drawn
	 * last; the getter returns this same live list.
	 */
	private ArrayList<PersonalInfoRow> mUnFinishDataList = new ArrayList<>();
	/**
	 * Defaults to 0 through the one-argument constructor and is forwarded unchanged to each
	 * PersonalInfoRowAdapter.
	 */
	private int mOffSet;

	public ArrayList<PersonalInfoRow> getUnFinishDataList() {
		return mUnFinishDataList;
	}

	public PersonalInfoEditAdapter(int offSet,ListViewClickListener listener){
		this.mClickListener = listener;
		this.mOffSet=offSet;
	}
	public PersonalInfoEditAdapter(ListViewClickListener listener){
		this(0,listener);
	}

	/**
	 * Sets the data and title without notifying, which suits use before the adapter is attached.
	 */
	public PersonalInfoEditAdapter(ListViewClickListener listener,List<PersonalInfoItem> data,String title){
		this(listener);
		this.mData = data;
		this.mTitle = title;
	}

	@Override
	public int getCount() {
		return mData == null ? 0: mData.size();
	}

	@Override
	public Object getItem(int position) {
		// position must be in range when data is set, since List.get throws otherwise; a null list
		// yields null.
		return mData == null ? null : mData.get(position);
	}
	public List<PersonalInfoItem> getData(){
		return mData;
	}
	public void setTitle(String title){
		this.mTitle = title;
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Cleared at the start of each call, which drops rows collected from earlier sections.
		mUnFinishDataList.clear();
		final PersonalInfoItem item = (PersonalInfoItem)getItem(position);
		Holder holder = null;
		// Reuses a recycled view and its tagged Holder, and inflates a new one only when none is
		// given.
		if(convertView == null){
			convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_type_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// The edit icon is always hidden and the delete button always shown; only the edit area
		// depends on mCanDel.
		holder.editIcon.setVisibility(View.GONE);
		holder.delButton.setVisibility(View.VISIBLE);
		if(mCanDel){
			holder.edit.setVisibility(View.VISIBLE);
		}else{
			holder.edit.setVisibility(View.GONE);
		}
		if(item!=null && item.stores!=null && item.stores.size()>0){
			for (PersonalInfoRow row : item.stores) {
				// A row counts as unfinished when it is enabled (disabled is 0), required
				// (isNotNull is 1) and its value is empty; e.g. an enabled required row with value
				// "" is added, while a disabled row is skipped whatever its value.
				if (row.disabled == 0 && row.isNotNull == 1) {
					if (TextUtils.isEmpty(row.value)) {
						mUnFinishDataList.add(row);
					} else {
						if(mUnFinishDataList.contains(row)){
							mUnFinishDataList.remove(row);
						}
					}
				}
			}
		}
		holder.title.setText(item.title);
		// A new nested adapter is built on every bind with this section's position and item, so
		// the inner list always matches the current section.
		holder.itemList.setAdapter(new PersonalInfoRowAdapter(position,item,true,mOffSet,mClickListener));
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reports the clicked view's id and the section position, with 0 as the third
				// argument.
				mClickListener.onViewClicked(arg0.getId(), position, 0);
			}
		});
		// The marker is shown only when isVerifyData is 1; INVISIBLE rather than GONE keeps its
		// space in the layout otherwise.
		holder.checking.setVisibility(item.isVerifyData==1?View.VISIBLE:View.INVISIBLE);
		return convertView;
	}
	/**
	 * Shows the marker only if at least one row has isVerify equal to 1; a null or empty list
	 * leaves it hidden.
	 */
	private void setChecking(TextView checking, List<PersonalInfoRow> list) {
		checking.setVisibility(View.GONE);
		if(list !=null && list.size()>0){
			for (PersonalInfoRow row  : list) {
				if(row.isVerify == 1){
					checking.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}


	public void setData(List<PersonalInfoItem> data) {
		this.mData = data;
		this.notifyDataSetChanged();
	}
	/**
	 * Toggles the edit area on every section and redraws.
	 */
	public void setCanDel(boolean canDel) {
		this.mCanDel = canDel;
		this.notifyDataSetChanged();
	}

	/**
	 * Caches a section's views on the recycled row through setTag.
	 */
	class Holder{
		TextView title,editIcon,delButton,checking;
		ListView itemList;
		RelativeLayout edit;

		public Holder(View convertView) {
			title = (TextView)convertView.findViewById(R.id.personalinfotype_title);
			edit = (RelativeLayout)convertView.findViewById(R.id.edit_info);
			itemList = (ListView)convertView.findViewById(R.id.personalinfoitem_list);
			editIcon = (TextView)convertView.findViewById(R.id.edit_icon);
			delButton = (TextView)convertView.findViewById(R.id.del_button);
			checking = (TextView)convertView.findViewById(R.id.text_checking);
			// The divider height is read from resources once for each inflated row.
			itemList.setDividerHeight(BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.dividerheight));
		}
	}
}
