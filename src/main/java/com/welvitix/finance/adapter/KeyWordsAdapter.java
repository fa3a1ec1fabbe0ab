/*
 * Shows the active search filter terms as removable chips, followed by a red clear chip.
 * setData(Filter) keeps the Filter and its term list. Deleting a chip resets the matching field of
 * that Filter through setFilter, and the clear chip empties both the list and the Filter. Each
 * change is reported to OnItemChangeListener with the updated Filter. The list is held by
 * reference, so the caller's own list gets the clear entry appended and items removed.
 */
package com.welvitix.finance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.Filter;
import com.welvitix.base.framework.bean.FilterData;

import java.util.List;

public class KeyWordsAdapter extends RecyclerView.Adapter<KeyWordsAdapter.KeyWordsHolder> {

    public static class KeyWordsHolder extends RecyclerView.ViewHolder {
        TextView keyWordText;
        TextView keyWordDel;
        public KeyWordsHolder(View itemView) {
            super(itemView);
            keyWordText = itemView.findViewById(R.id.tv_keyword_text);
            keyWordDel = itemView.findViewById(R.id.tv_keyword_del);
        }
    }

    private List<FilterData> mDataList;
    private Filter mFilter;
    private OnItemChangeListener onItemChangeListener;

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    /**
     * The clear chip calls mFilter.clear and setFilter returns early without it, and only this
     * overload sets mFilter; setData(List) alone leaves the previous Filter in place.
     */
    public void setData(Filter filter) {
        mFilter = filter;
        setData(filter.getFilterDatas());
    }

    public void setData(List<FilterData> data) {
        mDataList = data;

        // A non-empty list gets one trailing entry; onBindViewHolder treats the last position as
        // this clear chip.
        if (mDataList != null && mDataList.size() > 0) {
            FilterData clearData = new FilterData();
            clearData.setMessage("清空");
            mDataList.add(clearData);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Once every term has been deleted, the single entry left is the clear chip, so the list
        // is emptied and zero returned, which hides the chip.
        if (mDataList != null && mDataList.size() == 1) {
            mDataList.clear();
            notifyDataSetChanged();
            return 0;
        }
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setFilter(FilterData filterData) {
        if (mFilter == null) {
            return;
        }

        // Each type resets its own fields on mFilter; an unknown type changes nothing, although
        // its chip is still removed.
        switch (filterData.getType()) {
            case "keyWork":
                mFilter.setText("");
                break;
            case "checkState":
                mFilter.setState("");
                mFilter.setStateCode("");
                break;
            case "checkDate":
                mFilter.setDate("");
                mFilter.setDateCode("");
                break;
            case "loanType":
                mFilter.setType("");
                mFilter.setTypeCode("");
                break;
            default:
                break;
        }
    }

    @Override
    public KeyWordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and no parent.
        return new KeyWordsHolder(View.inflate(BaseApplication.getAppContext(), R.layout.oes_keywords, null));
    }

    @Override
    public void onBindViewHolder(KeyWordsHolder holder, final int position) {
        holder.keyWordText.setText(mDataList.get(position).getMessage());
        if (mDataList.size() > 0) {
            // The last position is the clear chip: red text, no background, no delete mark.
            if (position == mDataList.size() - 1) {
                holder.keyWordText.setTextColor(BaseApplication.getAppContext().getResources().getColor(android.R.color.holo_red_light));
                holder.keyWordText.setBackgroundResource(0);
                holder.keyWordDel.setVisibility(View.GONE);
                holder.keyWordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataList.clear();
                        mFilter.clear();
                        onItemChangeListener.itemChangeListener(mFilter);
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.keyWordText.setTextColor(BaseApplication.getAppContext().getResources().getColor(android.R.color.darker_gray));
                holder.keyWordText.setBackgroundResource(R.drawable.oes_keyword_bg);
                holder.keyWordDel.setVisibility(View.VISIBLE);
                // Drops a clear-chip handler that a recycled view may still carry.
                holder.keyWordText.setOnClickListener(null);

                holder.keyWordDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: the filter field is reset from the item before it is
                        // removed, then the listener gets the updated Filter. The range notify
                        // rebinds the following rows so their captured positions shift down by
                        // one.
                        setFilter(mDataList.get(position));
                        mDataList.remove(position);
                        onItemChangeListener.itemChangeListener(mFilter);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                    }
                });
            }
        }
    }

    public interface OnItemChangeListener {
        void itemChangeListener(Filter filter);
    }
}
