/*
 * Displays the budget-item lines of an expense detail, each with its name and requested amount, in
 * a list whose rows can slide sideways to reveal a delete button. The operate type passed in
 * decides both whether the delete button is shown and whether sliding is allowed. Delete taps are
 * forwarded by position to a listener set through setOnItemDeleteClickListener. getHorizontalRange
 * supplies the slide distance that the slidable base adapter asks for on each row.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseDtlSubListAdapter extends SlideClickableAdapter<ExpenseDetailSub, ExpenseDtlSubListAdapter.SubViewHolder> {

    /**
     * Fixed at construction: 1 hides the delete button, while 2 and 4 are the only values that let
     * a row slide.
     */
    private final int mOperateType;

    public ExpenseDtlSubListAdapter(Context context, int operateType) {
        super(context);
        this.mOperateType = operateType;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubViewHolder vh = new SubViewHolder(mInflater.inflate(R.layout.item_sub_detail_list, parent, false), mOnItemClickListener, mOnItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, final int position) {
        ExpenseDetailSub expenseDetailSub = mData.get(position);

        holder.mProject.setText(expenseDetailSub.acctBudgName);
        // Amount text is the yuan sign followed by the result of StringUtils.parseMoney.
        holder.mMoney.setText("¥" + StringUtils.parseMoney(expenseDetailSub.requestMoney));

        // Any operate type other than 1 shows the button and wires it to the delete listener.
        if (mOperateType == 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before a
                    // visible delete button can be tapped; the position is the one captured when
                    // this row was bound.
                    onItemDeleteClickListener.onItemDeleteClicked(position);
                }
            });
        }
    }

    static class SubViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView mProject;
        TextView mMoney;
        TextView deleteButton;

        public SubViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);

            mProject = (TextView) itemView.findViewById(R.id.item_sub_project);
            mMoney = (TextView) itemView.findViewById(R.id.item_sub_money);
            deleteButton = (TextView) itemView.findViewById(R.id.item_delete_btn);
        }
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClicked(int position);
    }

    private OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Slide distance is the declared layout width of the row root's second child, for example
        // 200 when that child is declared 200 pixels wide; other operate types or a root that is
        // not a LinearLayout return 0, so the row does not slide.
        if (holder.itemView instanceof LinearLayout) {
            if (mOperateType == 2 || mOperateType == 4) {
                LinearLayout viewGroup = (LinearLayout) holder.itemView;
                return viewGroup.getChildAt(1).getLayoutParams().width;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
