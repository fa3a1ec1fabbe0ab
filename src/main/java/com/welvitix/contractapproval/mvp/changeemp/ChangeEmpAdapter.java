/*
 * Adapts a list of employee beans to a RecyclerView, showing each bean as one text row and passing
 * a tapped bean to an optional listener. When the list is null or empty, the adapter shows either
 * no rows or a single placeholder row, depending on whether update() has ever received an empty
 * list. getItemCount() and getItemViewType() both check the same list, so that placeholder row
 * always gets the placeholder view type.
 */
package com.welvitix.contractapproval.mvp.changeemp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;

import java.util.List;

public class ChangeEmpAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by assignment in update() and may be null.
     */
    private List<ChangeDeptEmpBean> mList;
    private OnItemClickListener mListener;
    /**
     * Set once update() receives a null or empty list and never cleared. An empty list passed only
     * to the constructor shows no rows, while one passed through update() shows the placeholder
     * row.
     */
    private boolean isUpdateDataNull = false;

    public ChangeEmpAdapter(List<ChangeDeptEmpBean> list, OnItemClickListener itemClickListener) {
        mList = list;
        mListener = itemClickListener;
    }

    /**
     * Example: update with an empty list gives count 1 and type CONTENT_NULL at position 0; a
     * later update with 3 beans gives count 3 with NORMAL rows.
     */
    void update(List<ChangeDeptEmpBean> list) {
        mList = list;
        if (list == null || list.size() == 0) {
            isUpdateDataNull = true;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_content_null, parent, false);
            return new ItemHolderContentNull(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no binding.
        if (getItemViewType(position) == NORMAL) {
            ItemHolder itemHolder = (ItemHolder) holder;
            ChangeDeptEmpBean bean = mList.get(position);
            // A missing name or code shows as 无 and a missing department as a blank, and the three
            // parts are joined by single spaces.
            String name = TextUtils.isEmpty(bean.name)? "无" : bean.name;
            String code = !TextUtils.isEmpty(bean.code)? bean.code : "无";
            String dname = TextUtils.isEmpty(bean.dname)? " " : bean.dname;
            itemHolder.tvName.setText(name + " " + code + " " + dname);
            // A null listener makes taps do nothing.
            itemHolder.tvName.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.itemClick(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            if (isUpdateDataNull) return 1;
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList == null || mList.size() == 0) return CONTENT_NULL;
        return NORMAL;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * View type values checked in onCreateViewHolder and onBindViewHolder.
     */
    public static final int NORMAL = 1;
    public static final int CONTENT_NULL = 2;

    public interface OnItemClickListener {
        void itemClick(ChangeDeptEmpBean bean);
    }
}
