/*
 * Shows the active filter conditions as removable chips, followed by one extra entry that clears
 * them all. setData(Filter) keeps the Filter and hands its list to setData(List), which appends
 * that clear entry. From then on the adapter edits that same list object. Deleting a chip blanks
 * the matching Filter fields through setFilter, drops the row and reports the Filter to
 * OnItemChangeListener. The clear entry empties both the list and the Filter, and getItemCount
 * hides a list that holds only the clear entry.
 */
package com.welvitix.finance.erp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.base.framework.bean.FilterData;

import java.util.List;

public class KeyWordsAdapter extends RecyclerView.Adapter<KeyWordsAdapter.KeyWordsHolder> {

    /**
     * Holds the caller's list by reference and changes it in place (add, remove, clear), so the
     * caller's list changes too.
     */
    private List<FilterData> mDataList;
    private Filter mFilter;

    private OnItemChangeListener onItemChangeListener;

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener){
        this.onItemChangeListener = onItemChangeListener;
    }

    public void setData(Filter mFilter){
        this.mFilter = mFilter;
        setData(mFilter.getFilterDatas());

    }

    public void setData(List<FilterData> list){
        mDataList = list;
        // Only a non-empty list gets the clear entry, so a null or empty list shows no rows.
        // Example: two conditions become three rows, and the last one is "清空".
        if(mDataList != null && mDataList.size() > 0){
            FilterData mData = new FilterData();
            mData.setMessage("清空");
            mDataList.add(mData);
        }
        notifyDataSetChanged();
    }

    public interface OnItemChangeListener{
        void itemChangeListener(Filter filter);
    }

    /**
     * Matches the entry's type to the Filter fields it came from and blanks them. An unknown type
     * leaves the Filter unchanged. It does nothing until setData(Filter) has stored a Filter.
     */
    public void setFilter(FilterData filterData){
        if(mFilter == null){
            return;
        }
        String type = filterData.getType();
        switch (type){
            // A keyword has only free text to reset; the other types also reset their paired code
            // field.
            case "keyWork":
                mFilter.setText("");
                break;
            case "loanType":
                mFilter.setType("");
                mFilter.setTypeCode("");
                break;
            case "checkProj":
                mFilter.setProj("");
                mFilter.setProjCode("");
                break;
            case "checkState":
                mFilter.setState("");
                mFilter.setStateCode("");
                break;
            case "checkDate":
                mFilter.setDate("");
                mFilter.setDateCode("");
                break;
            default:
                break;
        }
    }

    @Override
    public KeyWordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyWordsHolder(View.inflate(BaseApplication.getAppContext(), R.layout.item_keywords, null));
    }

    @Override
    public void onBindViewHolder(final KeyWordsHolder holder, final int position) {
        // The text is set before the size check, so the message is shown even on the path that
        // returns early.
        holder.keyWordText.setText(mDataList.get(position).getMessage());
        if(mDataList.size() <= 0){
            return;
        }
        // The last row is the clear entry appended by setData. It gets red text, no chip
        // background and no delete button.
        if(position == mDataList.size() - 1){
            holder.keyWordText.setTextColor(BaseApplication.getAppContext().getResources().getColor(android.R.color.holo_red_light));
            holder.keyWordText.setBackgroundResource(0);
            holder.keyWordDel.setVisibility(View.GONE);
            holder.keyWordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list and the Filter are emptied together. After the redraw, getItemCount
                    // returns 0.
                    mDataList.clear();
                    mFilter.clear();
                    onItemChangeListener.itemChangeListener(mFilter);
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.keyWordText.setTextColor(BaseApplication.getAppContext().getResources().getColor(android.R.color.darker_gray));
            holder.keyWordText.setBackgroundResource(R.drawable.keyword_bg);
            holder.keyWordDel.setVisibility(View.VISIBLE);
            // Removes a click handler left over from an earlier bind of this recycled holder as
            // the clear entry.
            holder.keyWordText.setOnClickListener(null);
            holder.keyWordDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Filter is reset before the removal, while the entry at this position is
                    // still the one being deleted.
                    setFilter(mDataList.get(position));
                    mDataList.remove(position);
                    onItemChangeListener.itemChangeListener(mFilter);
                    notifyItemRemoved(position);
                    // Each delete handler keeps the position it was bound with. Rebinding the rows
                    // from here to the end gives the shifted rows new positions. Example: deleting
                    // index 0 of [A, B, clear] leaves [B, clear], and both rows are rebound.
                    notifyItemRangeChanged(position,getItemCount());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When only the clear entry is left, for example after the last chip is deleted, the list
        // is emptied and no rows are shown.
        if(mDataList != null && mDataList.size() == 1){
            mDataList.clear();
            notifyDataSetChanged();
            return 0;
        }
        return mDataList != null ? mDataList.size() : 0;
    }

    public class KeyWordsHolder extends RecyclerView.ViewHolder{
        TextView keyWordText;
        TextView keyWordDel;
        public KeyWordsHolder(View itemView) {
            super(itemView);
            keyWordText = (TextView) itemView.findViewById(R.id.tv_keyword_text);
            keyWordDel = (TextView) itemView.findViewById(R.id.tv_keyword_del);
        }
    }
}
