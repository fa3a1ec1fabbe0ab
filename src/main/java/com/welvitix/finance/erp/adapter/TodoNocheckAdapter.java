package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.DrawableCenterTextView;

public class TodoNocheckAdapter extends BaseClickableAdapter<TodoCheck, TodoNocheckAdapter.TodoNocheckHolder> {

    private Context mContext;
    /**
     * Each holder captures this listener when it is created, so replacing it later does not reach
     * holders that already exist.
     */
    private OnRejectAndAgreeClickListener onRejectAndAgreeClickListener;

    public TodoNocheckAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Call this before the adapter is attached or rows are created, because onCreateViewHolder
     * passes the current value into each new holder.
     */
    public void setItemBizClickListener(OnRejectAndAgreeClickListener onRejectAndAgreeClickListener) {
        this.onRejectAndAgreeClickListener = onRejectAndAgreeClickListener;
    }

    @Override
    public TodoNocheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_todo_nocheck, parent, false);
        return new TodoNocheckHolder(view, mOnItemClickListener, mOnItemLongClickListener, onRejectAndAgreeClickListener);
    }

    @Override
    public void onBindViewHolder(TodoNocheckHolder holder, int position) {
        TodoCheck data = mData.get(position);
        holder.billType.setText(data.billType);
        holder.tvTaskName.setText(data.taskName);
        String sendDate = data.sendDate;
        // Keeps only the first 10 characters of longer values, so a 19-character timestamp string
        // is cut to its first 10; null, empty or shorter strings are shown unchanged.
        if (!TextUtils.isEmpty(sendDate) && sendDate.length() >= 10) {
            sendDate = sendDate.substring(0, 10);
        }
        holder.sendDate.setText(sendDate);
        holder.makePsn.setText(data.makePsnName);
        holder.summary.setText(data.summary);
        // Formats the amount with StringUtils.parseMoney and puts the U+00A5 currency sign in
        // front of it.
        holder.price.setText("\u00a5" + StringUtils.parseMoney(data.money));
    }

    public static class TodoNocheckHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView billType;
        TextView tvTaskName;
        TextView sendDate;
        TextView makePsn;
        TextView summary;
        TextView price;
        DrawableCenterTextView reject;
        DrawableCenterTextView agree;

        /**
         * Looks up every row view once and installs click handlers on the two buttons that report
         * this holder's adapter position.
         */
        public TodoNocheckHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                                 ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener, final OnRejectAndAgreeClickListener onRejectAndAgreeClickListener) {
            super(itemView, listener, longClickListener);
            billType = (TextView) itemView.findViewById(R.id.tv_nocheck_billtype);
            tvTaskName = (TextView) itemView.findViewById(R.id.tv_nocheck_task_name);
            sendDate = (TextView) itemView.findViewById(R.id.tv_nocheck_senddate);
            makePsn = (TextView) itemView.findViewById(R.id.tv_nocheck_makepsn);
            summary = (TextView) itemView.findViewById(R.id.tv_nocheck_summary);
            price = (TextView) itemView.findViewById(R.id.tv_nocheck_price);
            reject = (DrawableCenterTextView) itemView.findViewById(R.id.tv_button_reject);
            agree = (DrawableCenterTextView) itemView.findViewById(R.id.tv_button_agree);

            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is set, taps on the button are ignored.
                    if (onRejectAndAgreeClickListener != null) {
                        // getAdapterPosition is read when the tap happens, so the reported
                        // position reflects later insertions or removals; it can be
                        // RecyclerView.NO_POSITION while the row is being removed.
                        onRejectAndAgreeClickListener.onRejectClicked(getAdapterPosition());
                    }
                }
            });
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRejectAndAgreeClickListener != null) {
                        onRejectAndAgreeClickListener.onAgreeClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the row whose reject or agree button was tapped.
     */
    public interface OnRejectAndAgreeClickListener {
        void onRejectClicked(int position);

        void onAgreeClicked(int position);
    }
}
