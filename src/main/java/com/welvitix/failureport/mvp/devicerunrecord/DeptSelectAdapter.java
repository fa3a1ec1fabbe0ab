/*
 * Backs the department list with two row kinds, letter headers and departments, chosen per
 * position from each bean's beanType. setData stores the full list in mAllData and shows it;
 * filter swaps the shown list mData for a name-filtered copy or restores the full one; getPosition
 * maps a sidebar letter to a header's index. Only department rows pass taps on to the listener.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.DeptInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeptSelectAdapter extends RecyclerView.Adapter<DeptSelectAdapter.Holder> {
    private static final int TYPE_DEPT_CLASS = 0;
    private static final int TYPE_DEPT = 1;
    /**
     * The list currently displayed; it starts as the constructor's list and is replaced by setData
     * and filter.
     */
    private List<DeptInfoBean> mData;
    /**
     * The complete list from the last setData; it stays null until then, which makes filter do
     * nothing.
     */
    private List<DeptInfoBean> mAllData;

    public interface OnItemClickListener {
        void onItemClickListener(DeptInfoBean deptInfoBean);
    }

    private OnItemClickListener listener;

    public DeptSelectAdapter(List<DeptInfoBean> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    public void setData(List<DeptInfoBean> data) {
        mData = data;
        mAllData = mData;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first header row whose spell equals the given letter, or 0 when
     * none matches.
     */
    public int getPosition(String spell) {
        for (int i = 0; i < mAllData.size(); i++) {
            DeptInfoBean bean = mData.get(i);
            if (bean.beanType == DeptInfoBean.TYPE_CLASS && bean.spell.equals(spell)) {
                return i;
            }
        }
        return 0;
    }

    public void filter(String key) {
        if (mAllData == null) {
            return;
        }
        // An empty key restores the full list. Otherwise the match is a case-sensitive substring
        // test on deptName, so "科" keeps every department whose name contains it, and rows with a
        // null or empty name are dropped.
        if (TextUtils.isEmpty(key)) {
            mData = mAllData;
        } else {
            List<DeptInfoBean> data = new ArrayList<>();
            for (DeptInfoBean deptInfoBean : mAllData) {
                if (!TextUtils.isEmpty(deptInfoBean.deptName)) {
                    if (deptInfoBean.deptName.contains(key)) {
                        data.add(deptInfoBean);
                    }
                }
            }
            mData = data;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_DEPT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.failureport_item_dept_select, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.failureport_item_dept_select2, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final DeptInfoBean deptInfoBean = mData.get(position);
        // Department rows show the name, header rows the letter.
        if (getItemViewType(position) == TYPE_DEPT) {
            holder.tvDeptName.setText(deptInfoBean.deptName);
        } else {
            holder.tvDeptName.setText(deptInfoBean.spell);
        }
        // The handler keeps the position from bind time; taps on header rows are ignored.
        holder.llRoot.setOnClickListener(v -> {
            if (getItemViewType(position) == TYPE_DEPT) {
                if (listener != null) {
                    listener.onItemClickListener(deptInfoBean);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // beanType 1 marks an index header row
        if (mData.get(position).beanType == DeptInfoBean.TYPE_CLASS) {
            return TYPE_DEPT_CLASS;
        }
        return TYPE_DEPT;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvDeptName;
        LinearLayout llRoot;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvDeptName = itemView.findViewById(R.id.tvDeptName);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }
}
