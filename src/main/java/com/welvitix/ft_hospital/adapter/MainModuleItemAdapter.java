/*
 * Feeds a sectioned RecyclerView from a list of MenuGroup. Each group becomes a section whose
 * header shows the group name and whose rows are the group's MenuItem entries. setData(List) swaps
 * in the caller's list, setData(MenuItem) writes a new pending count into matching items of that
 * same list, and both redraw everything. Binding picks each row's icon, text and badge, and a
 * click reports section, position and item to the listener.
 */
package com.welvitix.ft_hospital.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.ft_hospital.R;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * The module grid: one header per menu group, then its modules with icon, name and pending count.
 */
public class MainModuleItemAdapter extends SectionedRecyclerViewAdapter<MainModuleItemAdapter.GroupHolder,
        MainModuleItemAdapter.ItemHolder, RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int section, int position, MenuItem itemData);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy, so count updates change the caller's items
     * too.
     */
    private List<MenuGroup> mData;
    private OnItemClickListener mOnItemClickListener;

    public MainModuleItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<MenuGroup> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Takes the pending count of every shown module with the same code.
     */
    public void setData(MenuItem menuItem) {
        // Without a list, an item or its code there is nothing to match against, so these cases
        // return before any redraw.
        if (mData == null || menuItem == null || menuItem.keys == null) {
            return;
        }
        for (MenuGroup group : mData) {
            if (group.list == null) {
                continue;
            }
            for (MenuItem item : group.list) {
                // Only the incoming code is trimmed: " A01 " matches an item whose keys is "A01",
                // but not one stored as "A01 ". Every match in every group gets the count, not
                // just the first.
                if (menuItem.keys.trim().equals(item.keys)) {
                    item.count = menuItem.count;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Assumes mData is set; a group with a null list counts as an empty section.
        List<MenuItem> list = mData.get(section).list;
        return list == null ? 0 : list.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected GroupHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(mInflater.inflate(R.layout.ft_hospital_item_module_group, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.item_main_menu, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(GroupHolder holder, int section) {
        holder.name.setText(mData.get(section).groupName);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(ItemHolder holder, int section, int position) {
        MenuItem item = mData.get(section).list.get(position);
        // A local icon of the code comes first, then the icon the server names, then the default.
        if (item.menuIcon != 0) {
            holder.icon.setImageResource(item.menuIcon);
        } else if (!TextUtils.isEmpty(item.iconUrl)) {
            // Anything starting with "http", https included, is used as is. A relative path such
            // as "/icons/a.png" is prefixed with the OES HRP host base url.
            String iconUrl = item.iconUrl.startsWith("http") ? item.iconUrl : Urls.getOesHrpHostBaseUrl() + item.iconUrl;
            // The default icon shows while Glide loads the remote image.
            Glide.with(mContext).load(iconUrl).placeholder(R.drawable.ic_default_permissions).into(holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_default_permissions);
        }
        holder.name.setText(item.value);
        // Only a positive count shows the badge. Zero or a negative count hides it with GONE, so
        // it takes no space.
        if (item.count > 0) {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(String.valueOf(item.count));
        } else {
            holder.tip.setVisibility(View.GONE);
        }
        // The listener is read at click time, so one set after binding is still used. Section,
        // position and item are the values captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(section, position, item);
            }
        });
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        TextView name;

        GroupHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_group_name);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tip;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            tip = itemView.findViewById(R.id.item_tip);
        }
    }
}
