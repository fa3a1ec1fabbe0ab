/*
 * Shows expense claims as rows with project name, bill date, requested sum and a state label whose
 * colour depends on the state text. Binding is delegated to the holder's bind method, and every
 * row gets a delete button whose taps go to an optional listener. Sliding is decided per holder in
 * getHorizontalRange: a row opens only if the state text already shown in its label is "新建", so it
 * relies on the holder having been bound. A LoadMoreFooterHolder whose root is a LinearLayout also
 * slides by its second child's width.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.ExpenseListItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseListAdapter extends SlideClickableAdapter<ExpenseListItem, ExpenseListAdapter.ExpenseListViewHolder> {

    /**
     * Kept so the holder can resolve colour resources when it binds.
     */
    private Context mContext;

    public ExpenseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public ExpenseListAdapter.ExpenseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpenseListAdapter.ExpenseListViewHolder vh = new ExpenseListAdapter.ExpenseListViewHolder(
                mInflater.inflate(R.layout.item_expense_list, parent, false), mOnItemClickListener, mOnItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ExpenseListAdapter.ExpenseListViewHolder holder, int position) {
        ExpenseListItem exItem = mData.get(position);

        holder.bind(exItem, mContext);

        // A fresh listener is set on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a delete listener is registered.
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClicked(position);
                }
            }
        });
    }

    public static class ExpenseListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        public ExpenseListViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            // Views are looked up once per holder and reused on every later bind.
            itemType = (TextView) itemView.findViewById(R.id.item_type);
            itemDate = (TextView) itemView.findViewById(R.id.item_date);
            itemRemark = (TextView) itemView.findViewById(R.id.item_remark);
            itemMoney = (TextView) itemView.findViewById(R.id.item_money);
            itemMoney = (TextView) itemView.findViewById(R.id.item_money);
            itemState = (TextView) itemView.findViewById(R.id.item_state);
            tvDeleteBtn = (TextView) itemView.findViewById(R.id.item_delete_btn);
        }

        TextView itemType;
        TextView itemDate;
        TextView itemRemark;
        TextView itemMoney;
        TextView itemState;
        TextView tvDeleteBtn;

        /**
         * Fills one row from an item; the Context is used only to look up colours.
         */
        public void bind(ExpenseListItem item, Context context) {

            itemType.setText(item.projName);
            itemDate.setText(item.billDate);
            itemMoney.setText("¥" + StringUtils.parseMoney(item.requestSum));
            itemRemark.setText(item.projName);
            itemState.setText(item.state);
            // States are compared exactly, so a null or unrecognised state, such as one with a
            // trailing space, falls through to black.
            String state = item.state;
            if ("新建".equals(state)) {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextPink));
            } else if ("终止".equals(state)) {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            } else if ("处理中".equals(state)) {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextYellow));
            } else if ("已确认".equals(state)) {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextCyan));
            } else if ("已完成".equals(state)) {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextBlueLight));
            } else {
                itemState.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
            }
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
    public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.itemView instanceof LinearLayout && viewHolder instanceof LoadMoreFooterHolder) {
            LinearLayout viewGroup = (LinearLayout) viewHolder.itemView;
            return viewGroup.getChildAt(1).getLayoutParams().width;
        } else if (viewHolder.itemView instanceof LinearLayout && viewHolder instanceof ExpenseListAdapter.ExpenseListViewHolder && "新建".equals(String.valueOf(((ExpenseListViewHolder)viewHolder).itemState.getText()))) {
                LinearLayout viewGroup = (LinearLayout) viewHolder.itemView;
                return viewGroup.getChildAt(1).getLayoutParams().width;
        } else {
            return 0;
        }
    }
}
