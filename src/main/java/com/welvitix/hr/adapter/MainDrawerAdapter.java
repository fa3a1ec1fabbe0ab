/*
 * Shows drawer menu entries as name and value pairs in a RecyclerView. setData stores the given
 * list by reference and redraws, so later edits to that list show only after another setData or
 * notify call. The item count is zero until a list is set.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {

    /**
     * Holds the caller's list itself, not a copy; null until setData is called.
     */
    List<DrawerMenu> mDataList;


    public MainDrawerAdapter(Context context) {
        super(context);
    }

    public void setData(List<DrawerMenu> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public AccountTaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTaoHolder(mInflater.inflate(R.layout.item_drawer_menu, parent, false), mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, int position) {
        // Skips binding for a position past the end of the list, leaving the row as it was.
        if (mDataList.size() <= position) {
            return;
        }
        DrawerMenu drawerMenu = mDataList.get(position);
        holder.name.setText(drawerMenu.getName());
        holder.value.setText(drawerMenu.getValue());
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, so the RecyclerView shows nothing rather than
        // failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AccountTaoHolder extends ClickRecyclerViewAdapter.ViewHolder {

        private TextView name, value;

        public AccountTaoHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener
                itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            name = (TextView) itemView.findViewById(R.id.tv_drawer_menu_name);
            value = (TextView) itemView.findViewById(R.id.tv_drawer_menu_value);

        }
    }
}
