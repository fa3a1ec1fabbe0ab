/*
 * Binds a list of menu entries into the rows of a RecyclerView. setData swaps in the list and
 * redraws. onCreateViewHolder inflates each row and hands it the click listeners inherited from
 * the base adapter, and onBindViewHolder fills the icon and name from the entry at that position.
 */
package com.welvitix.base.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * Grid of the module's main menu entries, each with its icon and name.
 */
public class MainMenuItemAdapter extends ClickRecyclerViewAdapter<MainMenuItemAdapter.MenuItemHolder> {

    /**
     * Stored as given, without a copy; it is null until setData is called, which getItemCount
     * treats as empty.
     */
    private List<MainItem> mDataList;

    public MainMenuItemAdapter(Context context) {
        super(context);
    }

    public void setData(List<MainItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemHolder(mInflater.inflate(R.layout.item_main_menu, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MenuItemHolder holder, int position) {
        MainItem item = mDataList.get(position);
        // item.icon must be a drawable resource id.
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
        // The tip view is hidden on every row; nothing here ever shows it.
        holder.tip.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setData.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the three views once per row, so binding needs no findViewById.
     */
    public static class MenuItemHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tip;

        public MenuItemHolder(View itemView, OnItemClickListener onItemClickListener,
                              OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            tip = itemView.findViewById(R.id.item_tip);
        }
    }
}
