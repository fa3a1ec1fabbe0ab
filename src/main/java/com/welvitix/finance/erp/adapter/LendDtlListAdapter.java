/*
 * Lists the detail lines of a lend bill, each with a budget name and an amount. mOperateType,
 * fixed at construction, decides how deletion appears. Value 1 hides the delete button. Values 2
 * and 4 show it and allow swiping the row open to the delete area's width. Any other value shows
 * the button but gives a slide range of 0. A delete tap only passes the position to
 * OnItemDeleteClickListener; changing the data is left to the listener.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class LendDtlListAdapter extends SlideClickableAdapter<LendDtlSubInfo, LendDtlListAdapter.ViewHolder> {

    private Context mContext;

    private OnItemDeleteClickListener onItemDeleteClickListener;
    /**
     * Set once in the constructor. It decides the delete button's visibility in onBindViewHolder
     * and the slide range in getHorizontalRange.
     */
    private final int mOperateType;

    public LendDtlListAdapter(Context context, int operateType) {
        super(context);
        mContext = context;
        mOperateType = operateType;
    }

    @Override
    public LendDtlListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sub_detail_list, parent, false);
        return new LendDtlListAdapter.ViewHolder(view, mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(LendDtlListAdapter.ViewHolder holder, final int position) {
        // The null check covers only the text. The delete button's visibility is still set below.
        if (mData != null) {
            LendDtlSubInfo item = mData.get(position);
            holder.mProject.setText(item.acctBudgName);
            // The amount is formatted by StringUtils.parseMoney and prefixed with the yuan sign.
            holder.mMoney.setText("¥" + StringUtils.parseMoney(item.appMoney));

        }

        if (mOperateType == 1){
            holder.deleteButton.setVisibility(View.GONE);
        }else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. The listener is called with
                    // no null check, so it has to be set before the button can be tapped in any
                    // mode other than 1.
                    onItemDeleteClickListener.onItemDeleteClicked(position);
                }
            });
        }
    }

    /**
     * The id is the position itself, so an item's id changes when rows above it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if(holder.itemView instanceof LinearLayout){
            if (mOperateType == 2
                    || mOperateType == 4){
                ViewGroup holderGroup = (ViewGroup) holder.itemView;
                return (holderGroup.getChildAt(1)).getLayoutParams().width;
            }
        }
        return 0;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClicked(int position);
    }


    /**
     * Caches the project, money and delete-button views and hands both click listeners to the base
     * holder.
     */
    class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mProject;
        TextView mMoney;
        TextView deleteButton;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener,
                          OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener,onItemLongClickListener);
            mProject = (TextView) itemView.findViewById(R.id.item_sub_project);
            mMoney = (TextView) itemView.findViewById(R.id.item_sub_money);
            deleteButton = (TextView) itemView.findViewById(R.id.item_delete_btn);
        }
    }
}
