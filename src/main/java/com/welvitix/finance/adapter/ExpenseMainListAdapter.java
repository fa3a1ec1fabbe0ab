/*
 * Shows Expense claims as swipeable cards with type, status, date, reason and a ¥ amount, and
 * colors the status text by its value. A swipe range is given only to rows whose displayed status
 * is 未提交 or 草稿, using the width of the row layout's second child. Pressing delete first notifies
 * the optional listener. It then removes the claim's detail records from two local database
 * services by bill id. Card taps go to the inherited item click listener.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.Expense;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.finance.database.service.ExpenseDetailService;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseMainListAdapter extends SlideClickableAdapter<Expense, ExpenseMainListAdapter.ExpenseItemHolder> {
    private OnDeleteBtnClickListener onDeleteBtnClickListener;
    /**
     * Kept so that bind can resolve the status color resources.
     */
    private Context mContext;

    public ExpenseMainListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public ExpenseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpenseItemHolder(mInflater.inflate(R.layout.oes_item_expense_list, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ExpenseItemHolder holder, int position) {
        final Expense bean = mData.get(position);
        holder.bind(bean, mContext);

        // The listener is notified first. The two deleteByBillId calls then run whether or not a
        // listener is set, keyed by the bean captured at this bind.
        holder.deleteButton.setOnClickListener(view -> {
            if (onDeleteBtnClickListener != null) {
                onDeleteBtnClickListener.onDeleteBtnClicked(position);
            }

            ExpenseDetailService.getInstance(BaseApplication.getAppContext()).deleteByBillId(bean.billId);
            AddExpenseDetailService.getInstance(BaseApplication.getAppContext()).deleteByBillId(bean.billId);
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so an item click listener must be set before cards are tapped.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExpenseItemHolder) {
            // The status is read back from the TextView rather than from the data, so the range
            // depends on the text set by the last bind. String.valueOf turns the CharSequence into
            // a String for exact comparison.
            String status = String.valueOf(((ExpenseItemHolder) holder).status.getText());
            if (holder.itemView instanceof LinearLayout && ("未提交".equals(status) || "草稿".equals(status))) {
                return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        this.onDeleteBtnClickListener = listener;
    }

    public static class ExpenseItemHolder extends ClickRecyclerViewAdapter.ViewHolder {
        /**
         * Package-private so that the adapter can read status and attach click handlers directly.
         */
        TextView type;
        TextView status;
        TextView time;
        TextView desc;
        TextView money;

        TextView deleteButton;
        CardView cardView;


        public ExpenseItemHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            type = itemView.findViewById(R.id.tv_type);
            status = itemView.findViewById(R.id.tv_status);
            time = itemView.findViewById(R.id.tv_time);
            time = itemView.findViewById(R.id.tv_time);
            desc = itemView.findViewById(R.id.tv_desc);
            desc = itemView.findViewById(R.id.tv_desc);
            money = itemView.findViewById(R.id.tv_money);

            deleteButton = itemView.findViewById(R.id.item_delete_btn);
            cardView = itemView.findViewById(R.id.cardView);


        }

        /**
         * applyDate must not be null. A value with a time part after a space keeps only the text
         * before the first space.
         */
        public void bind(Expense bean, Context context) {
            //set type name
            type.setText(bean.payoutType);

            status.setText(bean.state);

            String date = bean.applyDate;
            if (date.contains(" ")) {
                date = date.split(" ")[0];
            }
            time.setText(date);
            desc.setText(bean.payReason);
            // An empty amount is replaced with "0" on the bean itself, so the change stays on the
            // shared data object and not just in the view.
            if (TextUtils.isEmpty(bean.requestMoney)) {
                bean.requestMoney = "0";
            }
            money.setText("¥" + StringUtils.parseMoney(bean.requestMoney));

            setTextColor(bean.state, context);
        }

        /**
         * Only the five listed states change the color. Any other state, such as 草稿, leaves the
         * color the recycled view already had.
         */
        private void setTextColor(String text, Context context) {
//根据不同的状态设置状态文字的颜色
            if ("未审批".equals(text)) {
                status.setTextColor(context.getResources().getColor(R.color.colorTextPink));
            } else if ("已驳回".equals(text)) {
                status.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            } else if ("审核中".equals(text)) {
                status.setTextColor(context.getResources().getColor(R.color.colorTextYellow));
            } else if ("未提交".equals(text)) {
                status.setTextColor(context.getResources().getColor(R.color.colorTextCyan));
            } else if ("已审核".equals(text)) {
                status.setTextColor(context.getResources().getColor(R.color.colorTextBlueLight));
            }
        }
    }

    /**
     * pos is the position captured when the row was bound.
     */
    public interface OnDeleteBtnClickListener {
        void onDeleteBtnClicked(int pos);
    }
}
