/*
 * Shows messages with sender, title, time and a read-state marker, one row per MessageBean in the
 * base adapter's data. Item clicks go to the listeners held by the base adapter.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class MessageListAdapter extends BaseClickableAdapter<MessageBean, MessageListAdapter.MessageListHolder> {
    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListHolder(mInflater.inflate(R.layout.item_message, parent, false), mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MessageListHolder holder, int position) {
        MessageBean bean = mData.get(position);
        // Empty or null fields show "无" as a placeholder, so a row never shows a blank field.
        holder.name.setText(TextUtils.isEmpty(bean.sendName) ? "无" : bean.sendName);
        holder.message.setText(TextUtils.isEmpty(bean.title) ? "无" : bean.title);
        holder.date.setText(TextUtils.isEmpty(bean.createTime) ? "无" : bean.createTime);
        // The status view is enabled only when isRead is 0, and any other value disables it, so
        // the view's enabled state, not its text, carries the read state.
        holder.status.setEnabled(bean.isRead == 0);
    }

    /**
     * Inner, non-static holder that looks up its four text views once, when the row is created.
     */
    class MessageListHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView name, message, date, status;

        public MessageListHolder(View itemView, OnItemClickListener itemClickListener,
                                 OnItemLongClickListener
                                         itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            name = (TextView) itemView.findViewById(R.id.name);
            message = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.date);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
