/*
 * Adapter for the tag list that keeps a single-choice selection by position and adds new tags only
 * when their title is not already present. When the list is empty, it shows one empty-view row,
 * but only after update has been called at least once. Before that it shows nothing, which leaves
 * the skeleton placeholder as the only content. A row tap only moves mSelectPosition and rebinds,
 * and getSelected turns that position back into a bean for the confirm button.
 */
package com.welvitix.failureport.mvp.fqaadd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;

import java.util.List;

public class FQATagAddAdapter extends RecyclerView.Adapter {
    /**
     * These are the view types: a real tag row, or the single empty-view row.
     */
    public static final int NORMAL = 0x01;
    public static final int CONTENT_NULL = 0x02;
    private List<FQABean> mList;
    private OnItemClickListener mListener;
    private FQABean mSelectBean = null;
    /**
     * Index of the selected row in mList. -1 means no selection, and nothing resets it when the
     * list is replaced.
     */
    private int mSelectPosition = -1;
    /**
     * Set by the first update call, whether it succeeded or failed. From then on, an empty list
     * shows the empty-view row.
     */
    private boolean isUpdateDataNull = false;

    public FQATagAddAdapter(List<FQABean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    void update(List<FQABean> list) {
        isUpdateDataNull = true;
        // 以新取得的列表替换（刷新也是），但不以 null 覆盖，以便之后仍可添加标签
        if (list != null)
            mList = list;
        notifyDataSetChanged();
    }

    String addItem(FQABean bean) {
        String msg = "添加成功";
        boolean referenced = false;
        // Titles are compared exactly, so case and inner spaces matter, and stored rows with a
        // null title are skipped. Example: with titles ["A", "B"], adding "B" returns the
        // duplicate message and adds nothing, while "b" is appended.
        for (FQABean fqaBean : mList) {
            if (fqaBean.problemTitle != null && fqaBean.problemTitle.equals(bean.problemTitle)) {
                msg = "与原有标签名重复";
                referenced = true;
                break;
            }
        }
        if (!referenced) {
            mList.add(bean);
            notifyDataSetChanged();
        }
        return msg;
    }

    @Override
    public int getItemViewType(int position) {
        // If the list is empty, the only row that can exist is the placeholder counted by
        // getItemCount, so every position gets the empty type.
        return (mList == null || mList.size() == 0) ? CONTENT_NULL : NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.failureport_item_fqa, parent, false);
            return new ItemHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
        return new ItemHolderContentNull(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == NORMAL) {
            final FQABean bean = mList.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tvTitle.setText(bean.problemTitle);
            // The checkbox only reflects mSelectPosition and ignores its own clicks. The row's
            // click, captured with the position at bind time, moves the selection, and the full
            // rebind unchecks the previous row.
            itemHolder.chbItem.setChecked(mSelectPosition == position);
            itemHolder.chbItem.setClickable(false);
            itemHolder.llRoot.setOnClickListener(v -> {
                mSelectPosition = position;
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            // Example: an empty list gives 0 rows before any update call and 1 empty-view row
            // after one.
            return isUpdateDataNull ? 1 : 0;
        }
        return mList.size();
    }

    public FQABean getSelected() {
        // An out-of-range index, for example after a refresh returned a shorter list, gives null,
        // the same as no selection.
        if (mSelectPosition < 0 || mSelectPosition >= mList.size()) {
            return null;
        } else
            return mList.get(mSelectPosition);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private TextView tvTitle;
        private TextView tvSolution;
        private CheckBox chbItem;

        ItemHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSolution = itemView.findViewById(R.id.tvSolution);
            chbItem = itemView.findViewById(R.id.chbItem);
        }
    }

    public interface OnItemClickListener {
        void itemClick(FQABean bean);
    }
}
