/*
 * Lists check items by equipment name only. It relies on ClickRecyclerViewAdapter for the inflater
 * and for the click and long-click listeners, which are passed into each holder when it is
 * created. setData swaps in the list and redraws every row.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class EquipListAdapter extends ClickRecyclerViewAdapter<EquipListAdapter.EquipViewHolder> {

    List<CheckItem> mData;

    public EquipListAdapter(Context context) {
        super(context);
    }

    public void setData(List<CheckItem> data) {
        mData = data;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the RecyclerView's
        // layout params. The current listeners are captured at this point, so they must be set
        // before rows are created.
        return new EquipViewHolder(mInflater.inflate(R.layout.item_equip_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipViewHolder holder, int position) {
        CheckItem result = mData.get(position);
        holder.mEquipName.setText(result.getEquipName());
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list this reports -1 instead of the base class type. Otherwise the
        // base type is returned unchanged.
        if (getItemCount() == 0) {
            return -1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so onBindViewHolder is never reached with a null list.
        return mData == null ? 0 : mData.size();
    }

    public static class EquipViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mEquipName;

        public EquipViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener) {
            // The base holder wires the click and long-click listeners. This subclass only finds
            // the name view.
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            mEquipName = itemView.findViewById(R.id.item_equip_name);
        }
    }

}
