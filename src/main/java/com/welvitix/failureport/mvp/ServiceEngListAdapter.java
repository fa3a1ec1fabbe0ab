/*
 * Adapter for the engineer list with three view types: a header at position 0, one data row per
 * list item after it, and a single empty-state view. Data rows are offset by one to make room for
 * the header. While the list is empty nothing is shown until update has been called with empty or
 * null data, after which one empty view appears. Clicks on a row's phone number are forwarded to
 * OnItemClickListener.
 */
package com.welvitix.failureport.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.ServiceEng;

import java.util.List;

public class ServiceEngListAdapter extends RecyclerView.Adapter {

    public static final int NORMAL = 1;
    public static final int CONTENT_NULL = 2;
    public static final int HEADER = 3;
    /**
     * Set once an update brings no data and never cleared. It only matters while the list is
     * empty, because a non-empty list ignores it.
     */
    private boolean isUpdateDataNull = false;
    private List<ServiceEng> mList;
    private OnItemClickListener mListener;

    public ServiceEngListAdapter(List<ServiceEng> list,OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    void update(List<ServiceEng> list) {
        // Keeps the caller's list reference rather than a copy.
        this.mList = list;
        if(list == null || list.size() == 0){
            isUpdateDataNull = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == NORMAL){
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.failureport_item_service_eng, parent, false);
            return new ItemHolder(view);
        }else if(viewType == HEADER){
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.failureport_item_header_service_eng, parent, false);
            return new ItemHolder(view);
        }else{
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.view_empty, parent, false);
            // Every type other than NORMAL and HEADER, in practice CONTENT_NULL, gets the empty
            // layout.
            return new ItemHolderContentNull(view);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only data rows are bound; the header and empty views keep their inflated layout as is.
        if(getItemViewType(position) == NORMAL){

            /*第0项为表头,所以数据下标减一*/
            ServiceEng item = mList.get(position - 1);

            final ItemHolder itemHolder = ((ItemHolder) holder);

            itemHolder.tvPhone.setText(PhoneUtils.getBeautifyPhone(item.phone));
            itemHolder.tvDeptName.setText(item.deptName);
            itemHolder.tvEngName.setText(item.serviceEng);

            /* 电话号码点击事件*/
            itemHolder.tvPhone.setOnClickListener(v -> {
                // The listener is checked at click time, so a null listener makes the click do
                // nothing.
                if(mListener != null){
                    mListener.itemClick(item);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // With 3 items the count is 4 (header plus 3 rows). With an empty list the count is 0
        // before any update and 1 after update received empty or null data.
        return mList == null || mList.size() == 0 ? (isUpdateDataNull ? 1 : 0) : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Whenever the list is empty, every position is CONTENT_NULL. Otherwise position 0 is the
        // header and all later positions are data rows.
        return mList == null || mList.size() == 0 ? CONTENT_NULL : (position == 0 ? HEADER : NORMAL);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvEngName;
        private TextView tvDeptName;
        private TextView tvPhone;

        ItemHolder(View itemView) {
            super(itemView);

            tvEngName = itemView.findViewById(R.id.tvEngName);
            tvDeptName = itemView.findViewById(R.id.tvDeptName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
        }
    }

    public interface OnItemClickListener {
        void itemClick(ServiceEng eng);
    }
}
