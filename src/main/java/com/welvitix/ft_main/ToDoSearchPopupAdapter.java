/*
 * Shows filter choices as a single-select list. Each row shows the entry's type text. A checked
 * row has blue text and a visible flag, and an unchecked row has gray text with the flag hidden.
 * updateFlag moves the check to one position and returns that entry's type, and the row views come
 * from the ViewHolder defined below.
 */
package com.welvitix.ft_main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.bean.FilterBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

/**
 * Desc: adapter of the filter popup list
 */
public class ToDoSearchPopupAdapter extends BaseClickableAdapter<FilterBean, ToDoSearchPopupAdapter.ViewHolder> {

    public ToDoSearchPopupAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.ft_main_item_rule_search_popup, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterBean filterBean = mData.get(position);
        // A null type is shown as an empty label.
        holder.name.setText(StringUtils.ifNull(filterBean.type, ""));
        if (filterBean.isChecked) {
            holder.name.setTextColor(0xFF2E6DF4);
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(0xFF999999);
            // INVISIBLE keeps the flag's space in the layout, so the text of checked and unchecked
            // rows lines up.
            holder.flag.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Every entry is unchecked except the one at position. If position is out of range, all
     * entries end up unchecked and the method returns "". The whole list is redrawn because two
     * rows can change at once.
     */
    public String updateFlag(int position) {
        String typeCode = "";
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                typeCode = mData.get(i).type;
            }
            mData.get(i).isChecked = i == position;
        }
        notifyDataSetChanged();
        return typeCode;
    }

    /**
     * This holder looks up the label and flag views once per row. It passes both listeners to the
     * base holder, which handles clicks.
     */
    static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        public TextView name;
        public ImageView flag;

        public ViewHolder(View v, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(v, listener, longClickListener);
            name = itemView.findViewById(R.id.item_name);
            flag = itemView.findViewById(R.id.item_check_flag);
        }

    }


}
