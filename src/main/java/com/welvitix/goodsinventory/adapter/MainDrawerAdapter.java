/*
 * Shows drawer menu entries as name/value rows in a RecyclerView, with click listeners supplied by
 * ClickRecyclerViewAdapter. setData keeps the given list by reference and refreshes the view;
 * until it is called the item count is zero, so no row is bound against a null list.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.goodsinventory.R;
import com.welvitix.base.framework.bean.DrawerMenu;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerAdapter extends ClickRecyclerViewAdapter<MainDrawerAdapter.AccountTaoHolder> {
    
    List<DrawerMenu> mDataList;
    
    public MainDrawerAdapter(Context context) {
        super(context);
    }
    
    public void setData(List<DrawerMenu> list) {
        mDataList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public AccountTaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountTaoHolder(mInflater.inflate(R.layout.wz_item_drawer_menu, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }
    
    
    @Override
    public void onBindViewHolder(@NonNull AccountTaoHolder holder, int position) {
        // A position past the end leaves the row's previous text in place instead of throwing,
        // e.g. when the list shrank without a refresh.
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
    
    
    /**
     * Caches the name and value views of one menu row; click handling comes from the base holder.
     */
    public static class AccountTaoHolder extends ClickRecyclerViewAdapter.ViewHolder {
        
        private TextView name;
        private TextView value;
        
        public AccountTaoHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            name = itemView.findViewById(R.id.wz_tv_drawer_menu_name);
            value = itemView.findViewById(R.id.wz_tv_drawer_menu_value);
        }
    }
    
    
}
