/*
 * Shows selectable recipients, one name per row, with item clicks handled through the listeners
 * passed down from the base adapter. Sliding is turned off for every row, so the list only serves
 * for picking and never shows a delete action.
 */
package com.welvitix.materialrecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.materialrecycling.R;
import com.welvitix.highvaluerecycling.bean.Recipient;

/**
 * @Package com.welvitix.materialrecycling.adapter
 * Description:领用人展示适配器
 */
public class RecipientSelectAdapter extends SlideClickableAdapter<Recipient, RecipientSelectAdapter.RecipientViewHolder> {
    public RecipientSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecipientSelectAdapter.RecipientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecipientSelectAdapter.RecipientViewHolder(mInflater.inflate(R.layout.item_recipient_select_layout, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecipientSelectAdapter.RecipientViewHolder holder, int i) {
        Recipient data = mData.get(i);

        // A null empAll is passed with "" as the fallback so the row shows blank text instead of a
        // stale name from a recycled view.
        holder.name.setText(StringUtils.ifNull(data.empAll, ""));
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Always 0, so no row can be slid open regardless of state.
        return 0;
    }

    /**
     * 领用人展示viewHolder
     */
    public static class RecipientViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        //领用人姓名
        TextView name;

        public RecipientViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            name = itemView.findViewById(R.id.item_reciepient);
        }
    }
}
