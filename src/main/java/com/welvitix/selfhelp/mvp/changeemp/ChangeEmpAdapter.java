/*
 * Shows employee records in a RecyclerView, one text row each with the name and code, and passes a
 * tapped record to the listener given at construction. An empty list can show either no rows or a
 * single placeholder row. update() sets a flag when it receives a null or empty list, and
 * getItemCount then reports one row instead of zero. getItemViewType picks the placeholder type
 * whenever the list is empty.
 */
package com.welvitix.selfhelp.mvp.changeemp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;

import java.util.List;

public class ChangeEmpAdapter extends RecyclerView.Adapter {

    public static final int CONTENT_NULL = 2;
    public static final int NORMAL = 1;
    /**
     * Only update() sets this, and nothing resets it. So the empty list passed to the constructor
     * shows no rows, while an empty result from a later update shows the placeholder.
     */
    private boolean isUpdateDataNull = false;

    private List<ChangesEmpBean> mList;

    private OnItemClickListener mListener;

    public ChangeEmpAdapter(List<ChangesEmpBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * Keeps the given list reference rather than copying it, then redraws every row.
     */
    void update(List<ChangesEmpBean> list) {
        mList = list;
        if (list == null || list.size() == 0) {
            isUpdateDataNull = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == NORMAL) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pending_content_null, parent, false);
            holder = new ItemHolderContentNull(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == NORMAL) {

            ItemHolder itemHolder = (ItemHolder) holder;
            // Only reached when the list is non-empty, so position always indexes a real record.
            final ChangesEmpBean bean = mList.get(position);

            // Null or empty fields fall back to defaults. For example, name "" with code "A01"
            // shows "无 A01", and name "Li" with a null code shows "Li " with a trailing space.
            String empName = TextUtils.isEmpty(bean.empName) ? "无" : bean.empName;
            String empCode = TextUtils.isEmpty(bean.empCode) ? "" : bean.empCode;

            itemHolder.tvName.setText(empName + " " + empCode);

            // The click target is the text view, and each rebind replaces its listener with one
            // bound to the current record.
            itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(bean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return isUpdateDataNull ? 1 : 0;
        }

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position. With an empty list
        // and the flag set, row 0 gets the placeholder holder, which onBindViewHolder leaves
        // untouched.
        return mList != null && mList.size() != 0 ? NORMAL : CONTENT_NULL;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;

        ItemHolder(final View itemView) {
            super(itemView);
            tvName = itemView.findViewById(android.R.id.text1);
        }
    }


    public interface OnItemClickListener {
        void itemClick(ChangesEmpBean bean);
    }
}
