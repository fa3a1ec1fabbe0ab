/*
 * Binds search results to RecyclerView rows and turns an empty result into one placeholder row.
 * update replaces the whole list and add appends a page; both set isUpdateDataNull, which
 * getItemCount uses to tell "not loaded yet" (zero rows) from "loaded but empty" (one CONTENT_NULL
 * row). getItemViewType and onCreateViewHolder choose the row layout from the same emptiness test,
 * and a tap on a row's tvRel view reports its FQABean through OnItemClickListener.
 */
package com.welvitix.failureport.mvp.fqasearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;

import java.util.ArrayList;
import java.util.List;

public class FQATagSearchAdapter extends RecyclerView.Adapter{

    public static final int NORMAL = 1;
    public static final int CONTENT_NULL = 2;
    public static final int HEADER = 3;

    /**
     * Starts as the caller's list, but update swaps in the list it is given, so later add calls
     * append to that list and not to the caller's.
     */
    private List<FQABean> mList;
    private OnItemClickListener mListener;
    /**
     * False until the first update or non-null add; while false, an empty list shows no rows at
     * all, as under the loading skeleton.
     */
    private boolean isUpdateDataNull = false;

    public FQATagSearchAdapter(List<FQABean> mList, OnItemClickListener listener) {
        this.mList = mList;
        this.mListener = listener;
    }

    void update(List<FQABean> fqaBeans) {
        isUpdateDataNull = true;
        // A null list becomes a new empty one, so getItemCount, getItemViewType and add find no
        // null list after an update.
        if (fqaBeans == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = fqaBeans;
        }
        notifyDataSetChanged();
    }

    void add(List<FQABean> fqaBeans) {
        // A null page changes nothing; otherwise only the new range is notified, so 5 rows plus 5
        // new ones notifies positions 5 to 9.
        if (fqaBeans != null) {
            isUpdateDataNull = true;
            int currentSize = mList.size();
            int addSize = fqaBeans.size();
            mList.addAll(fqaBeans);
            this.notifyItemRangeInserted(currentSize, addSize);
        }
    }

    public interface OnItemClickListener {
        void itemClick(FQABean bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than NORMAL gets the empty view, which covers the CONTENT_NULL rows
        // that getItemViewType returns.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.failureport_item_fqa_search, parent, false);
            return new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.view_empty, parent, false);
            return new ItemHolderContentNull(view);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvEquipName;
        private TextView tvEquipBrand;
        private TextView tvModelSize;
        private TextView tvDeptName;
        private TextView tvEquiCode;
        private TextView tvFailureDesc;
        private TextView tvSolution;
        private TextView tvRel;

        private ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvEquipName = itemView.findViewById(R.id.tvEquipName);
            tvEquipBrand = itemView.findViewById(R.id.tvEquipBrand);
            tvModelSize = itemView.findViewById(R.id.tvModelSize);
            tvDeptName = itemView.findViewById(R.id.tvDeptName);
            tvEquiCode = itemView.findViewById(R.id.tvEquiCode);
            tvFailureDesc = itemView.findViewById(R.id.tvFailureDesc);
            tvSolution = itemView.findViewById(R.id.tvSolution);
            tvRel = itemView.findViewById(R.id.tvRel);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == NORMAL) {
            ItemHolder itemHolder = (ItemHolder) holder;
            FQABean bean = mList.get(position);
            // Each field passes through StringUtils.isNullOrEmptyGetDefault before it is set as
            // text.
            itemHolder.tvTitle.setText(StringUtils.isNullOrEmptyGetDefault(bean.problemTitle));
            itemHolder.tvEquipBrand.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiBrand));
            itemHolder.tvEquipName.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiName));
            itemHolder.tvModelSize.setText(StringUtils.isNullOrEmptyGetDefault(bean.modelSize));
            itemHolder.tvDeptName.setText(StringUtils.isNullOrEmptyGetDefault(bean.deptName));
            itemHolder.tvEquiCode.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiCode));
            itemHolder.tvFailureDesc.setText(StringUtils.isNullOrEmptyGetDefault(bean.failureDesc));
            itemHolder.tvSolution.setText(StringUtils.isNullOrEmptyGetDefault(bean.problemSolution));
            // Only tvRel reacts to taps; the listener keeps the bind-time position and reads mList
            // when clicked.
            itemHolder.tvRel.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.itemClick(mList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Empty data gives one placeholder row after the first update and zero rows before it;
        // otherwise there is one row per entry.
        if (mList == null || mList.size() == 0) {
            if (isUpdateDataNull) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Emptiness alone decides the type; with an empty list only position 0 exists, so rows are
        // either all NORMAL or the single CONTENT_NULL.
        if (mList == null || mList.size() == 0) {
            return CONTENT_NULL;
        }
        return NORMAL;
    }
}
