/*
 * Draws each PersonalInfoType as a card with a table-name header, an edit control, a review label
 * and a nested list of its rows, which a read-only PersonalInfoRowAdapter draws. A tap on the edit
 * control goes to the ListViewClickListener with the control's id, the card position and 0 as the
 * parent position. As an IDataAdapter, it takes new data through setData, which redraws the list.
 */
package com.welvitix.hr.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoTypeAdapter extends BaseAdapter implements IDataAdapter<List<PersonalInfoType>> {

    private List<PersonalInfoType> mData;
    private ListViewClickListener mClickListener;

    public PersonalInfoTypeAdapter(ListViewClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public PersonalInfoTypeAdapter(ListViewClickListener clickListener, List<PersonalInfoType> data) {
        this(clickListener);
        this.mData = data;
    }

    @Override
    public int getCount() {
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

    public List<PersonalInfoType> getData() {
        return mData;
    }

    @Override
    public void setData(List<PersonalInfoType> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonalInfoType data = (PersonalInfoType) getItem(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_type_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(data.tableName);
        // A new inner adapter is built on each bind with editable false and no listener, so the
        // rows take no taps; within this card, editing starts from the edit control.
        holder.itemList.setAdapter(new PersonalInfoRowAdapter(position, data.store, false, null));
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from this bind, so a recycled card reports the card it now
                // shows.
                mClickListener.onViewClicked(v.getId(), position, 0);
            }
        });
        // The label follows the type-level isVerifyData flag, not the rows' isVerify flags;
        // INVISIBLE keeps its space.
        holder.checking.setVisibility(data.isVerifyData == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    // 如果有一行isVerify=1，就显示"审核中"
    private void setChecking(TextView view, ArrayList<PersonalInfoRow> rows) {
        view.setVisibility(View.GONE);
        if (rows == null || rows.size() <= 0) return;
        for (PersonalInfoRow pr : rows) {
            if (pr.isVerify == 1) {
                view.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Caches the card's child views, stored as the view tag for reuse.
     */
    class Holder {
        TextView title;
        RelativeLayout edit;
        ListView itemList;
        TextView checking;

        public Holder(View view) {
            title = (TextView) view.findViewById(R.id.personalinfotype_title);
            edit = (RelativeLayout) view.findViewById(R.id.edit_info);
            itemList = (ListView) view.findViewById(R.id.personalinfoitem_list);
            checking = (TextView) view.findViewById(R.id.text_checking);
        }
    }
}
