/*
 * Feeds an ExpandableListView with storage locations: each GoodsAllocation is a group titled by
 * its locationName, and the entries of its childLocation list are its children. setData swaps in
 * the list and refreshes; until then every count is zero and getGroup returns null. Tapping a
 * child narrows that group's childLocation to just the tapped child and passes the group to the
 * listener given in the constructor, so the receiver gets the parent and chosen child as one
 * object.
 */
package com.welvitix.goodsinventory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.GoodsAllocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 货位选择列表
 */
public class GoodsAllocationAdapter extends BaseExpandableListAdapter {
    
    
    /**
     * Must be non-null, because the child click handler calls it without a check.
     */
    private OnAllocationSelectedListener onAllocationSelectedListener;
    private List<GoodsAllocation> mDataList;
    
    
    public GoodsAllocationAdapter(OnAllocationSelectedListener listener) {
        this.onAllocationSelectedListener = listener;
    }
    
    /**
     * 获取分组数
     */
    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
    
    /**
     * 每一分组下的孩子数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose childLocation is null counts as having no children.
        return mDataList != null && mDataList.get(groupPosition).childLocation != null ? mDataList.get(groupPosition).childLocation.size() : 0;
    }
    
    /**
     * 获取分组对象
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mDataList == null ? null : mDataList.get(groupPosition);
    }
    
    /**
     * 获取分组下的子项对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList != null && mDataList.get(groupPosition).childLocation != null ? mDataList.get(groupPosition).childLocation.get(childPosition) : null;
    }
    
    /**
     * 获取分组的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    /**
     * 获取子项的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one number, e.g. group 2, child 7 gives 2007; values stay
        // distinct only while child positions are below 1000.
        return groupPosition * 1000 + childPosition;
    }
    
    /**
     * ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        // IDs are derived from positions, so they shift whenever the data does.
        return false;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GrouperHoler holer;
        // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (null == convertView) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.wz_item_choosecompcopy_group, null);
            holer = new GrouperHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (GrouperHoler) convertView.getTag();
        }
        // The bounds check makes a stale position leave the recycled title as it was instead of
        // throwing.
        if (mDataList != null && mDataList.size() > groupPosition)
            holer.grouperTitle.setText(mDataList.get(groupPosition).locationName);
        return convertView;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenHolder holder;
        
        if (null == convertView) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.wz_item_choosecompcopy_child, null);
            holder = new ChildrenHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildrenHolder) convertView.getTag();
        }
        if (mDataList != null && mDataList.size() > groupPosition && mDataList.get(groupPosition).childLocation != null &&
                mDataList.get(groupPosition).childLocation.size() > childPosition) {
            holder.childrenTitle.setText(mDataList.get(groupPosition).childLocation.get(childPosition).locationName);
        }
        // A new listener is set on every bind so it captures this row's group and child positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The narrowing below is done on the group object held in mDataList itself, not on
                // a copy.
                GoodsAllocation allocation = mDataList.get(groupPosition);
                GoodsAllocation.GoodsAllocationChild childAllocation = mDataList.get(groupPosition).childLocation.get(childPosition);
                List<GoodsAllocation.GoodsAllocationChild> childAllocations = new ArrayList<>();
                childAllocations.add(childAllocation);
                allocation.childLocation = childAllocations;
                onAllocationSelectedListener.onAllocationSelected(allocation);
            }
        });
        return convertView;
    }
    
    /**
     * 子项是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Caches the title view of a group row.
     */
    class GrouperHoler {
        private TextView grouperTitle;
        
        public GrouperHoler(View itemView) {
            grouperTitle = itemView.findViewById(R.id.wz_tv_grouper_title);
        }
    }
    
    class ChildrenHolder {
        private TextView childrenTitle;
        
        public ChildrenHolder(View itemView) {
            childrenTitle = itemView.findViewById(R.id.wz_tv_children_title);
        }
    }
    
    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<GoodsAllocation> goodsAllocations) {
        mDataList = goodsAllocations;
        notifyDataSetChanged();
    }
    
    /**
     * Receives the parent location whose childLocation holds only the tapped child.
     */
    public interface OnAllocationSelectedListener {
        void onAllocationSelected(GoodsAllocation goodsAllocation);
    }
}
