/*
 * Fills a RecyclerView of drawer menu rows, each showing a DrawerMenu name and value in two text
 * views. Callers hand over the list through setData, and the adapter reads that list when it
 * counts and binds rows. Each holder receives the base class's click and long-click listeners when
 * it is created.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder>{

    /**
     * Holds the list passed to setData as the same object. It stays null until setData is first
     * called, which getItemCount reports as zero rows.
     */
    List<DrawerMenu> mDataList;

    public MainDrawerAdapter(Context context) {
        super(context);
    }

    public void setData(List<DrawerMenu> menus) {
        mDataList = menus;
        notifyDataSetChanged();
    }

    @Override
    public AccountTaoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AccountTaoHolder(mInflater.inflate(R.layout.oes_item_drawer_menu,viewGroup,false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, int position) {
        // A position at or past the end of the list returns without binding, so the recycled
        // holder keeps the text it last showed.
        if (mDataList.size() <= position) {
            return;
        }
        DrawerMenu menu = mDataList.get(position);
        holder.name.setText(menu.getName());
        holder.value.setText(menu.getValue());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AccountTaoHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView name;
        private TextView value;

        public AccountTaoHolder(View view,OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view,listener,longClickListener);
            name = view.findViewById(R.id.tv_drawer_menu_name);
            value = view.findViewById(R.id.tv_drawer_menu_value);
        }
    }

}
