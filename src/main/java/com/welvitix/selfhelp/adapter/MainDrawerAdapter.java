/*
 * Lists drawer menu entries as name and value rows, and each holder receives the adapter's click
 * and long-click listeners. setData replaces the backing list and redraws it. Until setData is
 * called the list is null and the adapter reports no rows.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.base.framework.bean.DrawerMenu;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {
    List<DrawerMenu> mDataList;

    public MainDrawerAdapter(Context context) {
        super(context);
    }

    public void setData(List<DrawerMenu> list) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list show only
        // after another notify.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public AccountTaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTaoHolder(mInflater.inflate(R.layout.item_drawer_menu, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, final int position) {
        // Skips binding when the position is past the end of the list, which leaves the row's
        // previous text in place.
        if (mDataList.size() <= position) {
            return;
        }
        DrawerMenu menu = mDataList.get(position);
        holder.name.setText(menu.getName());
        holder.value.setText(menu.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData has run.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AccountTaoHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView name, value;

        public AccountTaoHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            name = itemView.findViewById(R.id.tv_drawer_menu_name);
            value = itemView.findViewById(R.id.tv_drawer_menu_value);
        }
    }
}
