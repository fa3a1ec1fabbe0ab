/*
 * Shows SubProcess entries as rows that can slide sideways to reveal a delete button, but only if
 * the adapter was built with canEdit true. Tapping a row's name forwards to the inherited item
 * click listener. Tapping delete only reports the position to mOnItemDeleteListener, and the entry
 * is removed only through deleteItem.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.SubProcess;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class SubProcessAdapter extends SlideClickableAdapter<SubProcess, SubProcessAdapter.SubProcessViewHolder> {

    public onItemDeleteListener mOnItemDeleteListener;

    private boolean canEdit;

    public SubProcessAdapter(Context context, boolean canEdit) {
        super(context);
        this.canEdit = canEdit;
    }

    @Override
    public SubProcessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubProcessViewHolder(mInflater.inflate(R.layout.item_sub_process, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SubProcessViewHolder holder, final int position) {
        SubProcess subProcess = mData.get(position);
        holder.name.setText(subProcess.getStateNote());
        // Calls mOnItemClickListener with no null check, so a listener must be set before any name
        // is tapped.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. It stays in step because deleteItem
                // calls notifyDataSetChanged, which rebinds every row with its current position.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no listener is set, and the row is not removed here.
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onItemDeleted(position);
                }
            }
        });
    }

    public void deleteItem(int position) {
        // Finds the entry at the index and removes it. notifyDataSetChanged then rebinds all rows,
        // so the positions captured in the click listeners match the shorter list.
        SubProcess process = mData.get(position);
        mData.remove(process);
        notifyDataSetChanged();
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A range of 0 lets no row slide open while editing is off.
        if (!canEdit) return 0;
        if (holder.itemView instanceof LinearLayout) {
            LinearLayout vp = (LinearLayout) holder.itemView;
            // Uses the declared layout width of the root's second child, so that child needs a
            // fixed width in item_sub_process; WRAP_CONTENT or MATCH_PARENT would return -2 or -1.
            // For example, a width of 200 px gives a slide range of 200.
            return vp.getChildAt(1).getLayoutParams().width;
        }
        return 0;
    }

    public void setOnItemDeleteListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public static class SubProcessViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView name;
        TextView btnDelete;

        public SubProcessViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            name = (TextView) itemView.findViewById(R.id.name);
            btnDelete = (TextView) itemView.findViewById(R.id.item_delete_btn);
        }
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface onItemDeleteListener {
        public void onItemDeleted(int position);
    }

}
