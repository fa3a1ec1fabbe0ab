/*
 * Lists leave applications, showing each one's reason and its start and end dates with a half-day
 * label, on rows that can slide to reveal a delete control. A delete tap passes the row's item and
 * index to the DeleteListener. removeData is a separate call, so the row stays in place until the
 * caller removes it.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RestTend;

public class RestTendListAdapter extends SlideClickableAdapter<RestTend, RestTendListAdapter.RestTendHolder> {

    public RestTendListAdapter(Context context) {
        super(context);
    }

    @Override
    public RestTendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RestTendHolder(mInflater.inflate(R.layout.item_rest_tend, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RestTendHolder holder, final int position) {
        RestTend restTend = mData.get(position);
        holder.reasonView.setText(restTend.reason);
        // A period of 1 shows the morning label, and any other value shows the afternoon label.
        holder.startDateView.setText(restTend.bDate + " " + (restTend.bPeriod == 1 ? "上午" : "下午"));
        holder.endDateView.setText(restTend.eDate + " " + (restTend.ePeriod == 1 ? "上午" : "下午"));

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item from mData when tapped, using the position captured at bind time.
                // removeData rebinds the later rows, so their captured positions shift down along
                // with the data.
                deleteListener.onItemDeleteClicked(mData.get(position), position);
            }
        });

    }

    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position to the end after a removal. For example, removing index 1
        // of five leaves four rows and rebinds positions 1 to 3, so their delete buttons capture
        // their new indexes.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    class RestTendHolder extends ClickRecyclerViewAdapter.ViewHolder {
        public TextView reasonView;
        public TextView startDateView;
        public TextView endDateView;
        public TextView deleteView;
        View divider;

        public RestTendHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            reasonView = itemView.findViewById(R.id.tv_reason);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
            deleteView = itemView.findViewById(R.id.delete);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Must be set through setDeleteListener before delete controls are tapped.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    //休假申请处理监听,由里面元素操作
    public interface DeleteListener {
        void onItemDeleteClicked(RestTend restTend, int index);

    }
}
