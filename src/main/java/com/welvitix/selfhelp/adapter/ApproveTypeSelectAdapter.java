/*
 * Shows approval types as a two-level sectioned list: each ApproveTypeBean is a section header
 * showing its name, and each TimeItem in its childList is a clickable row below it. setData
 * replaces the list and refreshes the view. The base adapter's section and item hooks read counts
 * and entries from that same list, so every index it passes refers to mData. Clicking a child
 * reports its section and item indices to the OnItemClickListener given to the constructor or set
 * later.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ApproveTypeBean;
import com.welvitix.selfhelp.bean.TimeItem;

import java.util.ArrayList;

public class ApproveTypeSelectAdapter extends SectionedRecyclerViewAdapter<ApproveTypeSelectAdapter.TypeHolder, ApproveTypeSelectAdapter.ChildHolder, RecyclerView.ViewHolder>
        implements IDataAdapter<ArrayList<ApproveTypeBean>> {
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    /**
     * Null until setData is called; the count methods treat null as zero sections and zero items.
     */
    private ArrayList<ApproveTypeBean> mData;

    public ApproveTypeSelectAdapter(Context context, OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
    }

    /**
     * The list is stored, not copied, so changes the caller makes to it later show up after the
     * next refresh.
     */
    @Override
    public void setData(ArrayList<ApproveTypeBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * True both before any data is set and after an empty list is set.
     */
    @Override
    public boolean isEmpty() {
        return mData == null || mData.size() == 0;
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose childList is null counts as zero items, so such a type shows as a header
        // with no rows.
        if (mData == null) {
            return 0;
        }
        return mData.get(section).childList == null ? 0 : mData.get(section).childList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected TypeHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(mInflater.inflate(R.layout.sh_item_choosecompcopy_group, parent, false));
    }

    /**
     * Returns null; hasFooterInSection reports no footer for any section.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(mInflater.inflate(R.layout.sh_item_choosecompcopy_child, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(TypeHolder holder, final int section) {
        ApproveTypeBean grouper = mData.get(section);
        holder.typeName.setText(grouper.name);
        // The header background is set on each bind to tell headers apart from the white child
        // rows.
        holder.itemView.setBackgroundResource(R.color.list_bg_new);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ChildHolder holder, final int section, final int position) {
        // mData.get(section).childList.get(position) is indexed by the section and the position
        // within that section that the base adapter passes in.
        TimeItem child = mData.get(section).childList.get(position);
        holder.valueView.setText(child.name);
        holder.itemView.setBackgroundResource(R.color.white);
        // A new click listener is set on each bind, replacing the one from the holder's previous
        // row, and the callback receives section and position as captured here. The listener field
        // is read at click time, so one set later through setOnItemClickListener takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClicked(section, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener){
        this.mItemClickListener = mClickListener;
    }

    /**
     * itemIndex is the position inside the section's childList, not the overall adapter position.
     */
    public interface OnItemClickListener {
        void onItemClicked(int sectionIndex, int itemIndex);
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        TextView typeName;

        public TypeHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.tv_grouper_title);
        }
    }

    public class ChildHolder extends RecyclerView.ViewHolder {
        TextView valueView;

        public ChildHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_children_title);
        }
    }
}
