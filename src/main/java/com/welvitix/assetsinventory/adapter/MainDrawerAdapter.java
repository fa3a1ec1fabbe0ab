/*
 * Shows drawer menu entries as name and value pairs, with click handling taken from its base
 * adapter. setData stores the caller's list by reference and redraws, so later changes to that
 * list show only after another notify.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {

    /**
     * Null until setData runs; getItemCount reports 0 in that state.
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
        return new AccountTaoHolder(mInflater.inflate(R.layout.item_drawer_menu, parent, false)
                , mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, int position) {
        // A position at or past the end of the list leaves the row unbound, so it keeps whatever
        // text the recycled view already held.
        if (mDataList.size() <= position) {
            return;
        }
        DrawerMenu bean = mDataList.get(position);
        holder.name.setText(bean.getName());
        holder.value.setText(bean.getValue());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Holds the name and value text views, found once when the row is created.
     */
    public static class AccountTaoHolder extends ViewHolder {

        private TextView name;
        private TextView value;

        public AccountTaoHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener longClickListener) {
            super(itemView, onItemClickListener, longClickListener);
            name = itemView.findViewById(R.id.tv_drawer_menu_name);
            value = itemView.findViewById(R.id.tv_drawer_menu_value);
        }
    }
}
