/*
 * Shows engineers in a list, each row with a name, a user icon and a delete control. When status
 * is 5 and role is 1, the list gets one extra trailing row drawn as an add icon, and every
 * engineer row shows its delete control. Taps on a delete control go to the listener set through
 * setOnItemClickDeleteListener, with the row's position. That listener is handed to each holder
 * when the holder is created, so it must be set before rows are inflated for those rows to report
 * deletes.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class AssistPersonAdapter extends BaseClickableAdapter<Engineer, AssistPersonAdapter.AssistPersonHolder> {

    /**
     * Role and status are fixed at construction, and only the pair status 5 with role 1 changes
     * the row count and the layout.
     */
    private final int role;
    private final int status;

    public AssistPersonAdapter(Context context, int status, int role) {
        super(context);
        this.status = status;
        this.role = role;
    }

    OnItemClickDeleteListener mOnItemClickDeleteListener;

    public void setOnItemClickDeleteListener(OnItemClickDeleteListener onItemClickDeleteListener) {
        this.mOnItemClickDeleteListener = onItemClickDeleteListener;
    }

    @Override
    public AssistPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssistPersonHolder(mInflater.inflate(R.layout.item_assist_person, parent, false), mOnItemClickListener, mOnItemLongClickListener, mOnItemClickDeleteListener);
    }

    @Override
    public void onBindViewHolder(AssistPersonHolder holder, int position) {
        // with status 5 and role 1 the last item is an extra "add" entry
        if (status == 5 && role == 1 && position >= getItemCount() - 1) {
            // Holders are recycled, so the add row must hide a delete control that an engineer row
            // may have left visible.
            holder.itemDeleteView.setVisibility(View.GONE);
            holder.itemImageView.setImageResource(R.drawable.ic_assist_add);
            // Clears any engineer name left from an earlier bind of this holder.
            holder.itemNameView.setText("");
        } else {
            // In the 5/1 case engineer positions run only up to getItemCount() - 2, which is the
            // last index of mData, so this lookup stays in range.
            Engineer engineer = mData.get(position);
            holder.itemNameView.setText(engineer.name);
            Log.i("Assis", "onBindViewHolder: name=" + engineer.name);
            holder.itemImageView.setImageResource(R.drawable.ic_user);
            // Set on every bind, in both directions, so recycled holders never keep the other
            // state.
            holder.itemDeleteView.setVisibility(status == 5 && role == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (status == 5 && role == 1) {
            // One extra row for the add entry: with 3 engineers this returns 4, and position 3 is
            // drawn as the add icon.
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    public class AssistPersonHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView itemNameView, itemDeleteView;
        ImageView itemImageView;
        OnItemClickDeleteListener mOnItemClickDeleteListener;

        public AssistPersonHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener, OnItemClickDeleteListener onItemClickDeleteListener) {
            super(itemView, listener, longClickListener);
            this.mOnItemClickDeleteListener = onItemClickDeleteListener;
            itemNameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            itemImageView = (ImageView) itemView.findViewById(R.id.iv_item_image);
            itemDeleteView = (TextView) itemView.findViewById(R.id.tv_item_delete);
            // The click is bound once per holder, not per bind, because the position is only read
            // when the click happens.
            itemView.findViewById(R.id.tv_item_delete).setOnClickListener(this::clickDelete);
        }


        protected void clickDelete(View v) {
            if (mOnItemClickDeleteListener != null) {
                // The position comes from getAdapterPosition at click time, so the listener gets
                // the row's current place rather than one captured during binding.
                mOnItemClickDeleteListener.onClickDelete(v, getAdapterPosition());
            }
        }

    }

    /**
     * Receives delete taps with the tapped view and the adapter position of its row.
     */
    public interface OnItemClickDeleteListener {
        void onClickDelete(View v, int position);
    }
}
