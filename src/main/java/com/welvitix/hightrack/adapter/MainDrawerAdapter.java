/*
 * Feeds drawer menu entries into item_drawer_menu rows, showing each entry's name and value.
 * setData swaps in the caller's list and redraws everything, and getItemCount treats a missing
 * list as empty. onBindViewHolder fills the holder built in onCreateViewHolder.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {


    /**
     * Holds the caller's list itself, not a copy, so changes made to it later appear after the
     * next redraw.
     */
    List<DrawerMenu> mDataList;

    public MainDrawerAdapter(Context context) {
        super(context);
    }

    public void setData(List<DrawerMenu> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public AccountTaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTaoHolder(
                mInflater.inflate(R.layout.item_drawer_menu, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, int position) {
        // Skips positions past the end of the list and leaves that row's views as they were.
        if (mDataList.size() <= position) {
            return;
        }
        DrawerMenu menu = mDataList.get(position);
        holder.name.setText(menu.getName());
        holder.value.setText(menu.getValue());
    }

    @Override
    public int getItemCount() {
        // The list is null before the first setData and is then reported as zero rows, so binding
        // never runs against a null list.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AccountTaoHolder extends ViewHolder {
        private TextView name;
        private TextView value;

        public AccountTaoHolder(View itemView, OnItemClickListener onItemClickListener,
                                OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            name = (TextView) itemView.findViewById(R.id.tv_drawer_menu_name);
            value = (TextView) itemView.findViewById(R.id.tv_drawer_menu_value);
        }
    }
}
