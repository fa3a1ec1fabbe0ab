/*
 * Shows drawer menu rows as name and value pairs from a DrawerMenu list. setData replaces the
 * whole list and redraws every row. Click and long-click listeners from ClickRecyclerViewAdapter
 * are passed to each holder.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {
    /**
     * Null until setData is called; getItemCount counts a null list as 0 rows.
     */
    List<DrawerMenu> mDataList;
    public MainDrawerAdapter(Context context) {
        super(context);
    }

    public void setData(List<DrawerMenu> dataList){
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public AccountTaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTaoHolder(mInflater.inflate(R.layout.item_drawer_menu,parent,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AccountTaoHolder holder, int position) {
        // A position past the end of the list leaves the holder as it was instead of throwing.
        if(mDataList.size() <= position){
            return;
        }
        DrawerMenu drawerMenu = mDataList.get(position);
        holder.name.setText(drawerMenu.getName());
        holder.value.setText(drawerMenu.getValue());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Caches the name and value views and passes both listeners to the base holder.
     */
    public static class AccountTaoHolder extends ClickRecyclerViewAdapter.ViewHolder{
        private TextView name;
        private TextView value;
        public AccountTaoHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView,onItemClickListener,onItemLongClickListener);
            name = (TextView) itemView.findViewById(R.id.tv_drawer_menu_name);
            value = (TextView) itemView.findViewById(R.id.tv_drawer_menu_value);
        }
    }
}
