/*
 * Lists to-do items that have already been handled: bill type, task name, send date, maker,
 * summary, amount and a colored result state. Binding reads fields from mData in
 * SlideClickableAdapter and formats only the date and the amount. The result color comes from
 * mContext and is chosen by exact match on the state text. The nested
 * OnRejectAndAgreeClickListener declares per-position reject and agree callbacks, kept in one
 * field.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class TodoCheckedAdapter extends SlideClickableAdapter<TodoCheck, TodoCheckedAdapter.TodoCheckedHolder>{

    /**
     * Used only to look up the result text colors.
     */
    private Context mContext;

    private OnRejectAndAgreeClickListener onRejectAndAgreeClickListener;

    public TodoCheckedAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public TodoCheckedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoCheckedHolder(mInflater.inflate(R.layout.item_todo_checked, parent, false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final TodoCheckedHolder holder, final int position) {
        TodoCheck item = mData.get(position);
        String billType = item.billType;
        holder.billType.setText(billType);
        String sendDate = item.sendDate;
        // The send date is cut to its first 10 characters, which keeps a "YYYY-MM-DD" prefix and
        // drops any time part. Null, empty or shorter strings are shown unchanged.
        if (!TextUtils.isEmpty(sendDate)){
            if (sendDate.length() >= 10) {
                sendDate = sendDate.substring(0,10);
            }
        }
        holder.taskName.setText(item.taskName);
        holder.sendDate.setText(sendDate);
        holder.makePsn.setText(item.makePsnName);
        holder.summary.setText(item.summary);
        // The amount is formatted by StringUtils.parseMoney and prefixed with the yuan sign.
        holder.price.setText("¥" + StringUtils.parseMoney(item.money));
        holder.result.setText(item.state);
        String state = item.state;
        // Three colors: "已完成" gets the agree blue and "处理中" the primary font color. Every other
        // value, including null, gets the reject red.
        if ("已完成".equals(state)){
            holder.result.setTextColor(mContext.getResources().getColor(R.color.text_agree_blue));
        }else if ("处理中".equals(state)){
            holder.result.setTextColor(mContext.getResources().getColor(R.color.list_item_primary_font));
        }else {
            holder.result.setTextColor(mContext.getResources().getColor(R.color.text_reject_red));
        }
    }

    /**
     * Caches the seven text views by id and passes both click listeners to the base holder.
     */
    public static class TodoCheckedHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView billType;
        private TextView taskName;
        private TextView sendDate;
        private TextView makePsn;
        private TextView summary;
        private TextView price;
        private TextView result;

        public TodoCheckedHolder(View itemView, OnItemClickListener onItemClickListener,
                                 OnItemLongClickListener onItemLongClickListener) {
            super(itemView,onItemClickListener,onItemLongClickListener);
            billType = (TextView) itemView.findViewById(R.id.tv_checked_billtype);
            taskName = (TextView) itemView.findViewById(R.id.tv_check_task_name);
            sendDate = (TextView) itemView.findViewById(R.id.tv_checked_senddate);
            makePsn = (TextView) itemView.findViewById(R.id.tv_checked_makepsn);
            summary = (TextView) itemView.findViewById(R.id.tv_checked_summary);
            price = (TextView) itemView.findViewById(R.id.tv_checked_price);
            result = (TextView) itemView.findViewById(R.id.tv_checked_result);
        }
    }

    /**
     * Reject and agree callbacks, each given the row position.
     */
    public interface OnRejectAndAgreeClickListener {
        void onRejectClicked(int position);
        void onAgreeClicked(int position);
    }
}
