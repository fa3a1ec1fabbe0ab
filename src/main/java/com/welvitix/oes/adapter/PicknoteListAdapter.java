/*
 * Adapts a list of pick notes to a flat RecyclerView, one row per note, using the same row layout
 * and state icons as the grouped adapter's headers. setData swaps the list and redraws everything.
 * onBindViewHolder writes each note's number, department, date and state icon and stores the row's
 * position in the holder, which the tap and long-press handlers pass back to the listeners.
 */
package com.welvitix.oes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.oes.R;
import com.welvitix.oes.bean.Picknote;

import java.util.List;

/**
 * Flat list of pick notes, superseded by {@link PicknoteGroupListAdapter}.
 */
@Deprecated
public class PicknoteListAdapter extends RecyclerView.Adapter<PicknoteListAdapter.PicknoteItem> implements IDataAdapter<List<Picknote>> {
    /**
     * Both listeners are read only in onCreateViewHolder, so they must be set before rows are
     * created for those rows to use them.
     */
    public OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;
    private List<Picknote> mData;
    private LayoutInflater mInflater = null;

    /**
     * The initial list may be null; getItemCount then reports zero rows.
     */
    public PicknoteListAdapter(Context context, List<Picknote> objects) {
        mData = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(List<Picknote> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    @Override
    public PicknoteItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = mInflater.inflate(R.layout.item_picknote_list, parent, false);
        // The listeners are copied into the holder here rather than looked up on each tap.
        PicknoteItem ret = new PicknoteItem(itemLayout, mOnItemClickListener, mOnItemLongClickListener);
        return ret;
    }

    @Override
    public void onBindViewHolder(PicknoteItem holder, int position) {
        Picknote picknote = mData.get(position);
        holder.order.setText(picknote.getPickNo());
        holder.depart.setText(picknote.getOutDeptName());
        // Position reported by the click listeners
        holder.group = position;
        String date = picknote.getMakeDate();
        // The make date is shown as it is; unlike the grouped adapter, there is no empty-string
        // default.
        holder.date.setText(date);
        holder.setState(picknote.getState());
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }

    /**
     * Row holder that reacts to both a tap and a long press on the whole row.
     */
    public static class PicknoteItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected int group;
        public OnItemClickListener click;
        public OnItemLongClickListener longClick;
        public TextView order, depart, date;
        public ImageView state;

        public PicknoteItem(View parent, OnItemClickListener click, OnItemLongClickListener longClick) {
            super(parent);
            this.click = click;
            this.longClick = longClick;
            parent.setOnClickListener(this);
            parent.setOnLongClickListener(this);
            order = (TextView) parent.findViewById(R.id.picknote_order);
            depart = (TextView) parent.findViewById(R.id.picknote_depart);
            date = (TextView) parent.findViewById(R.id.picknote_date);
            state = (ImageView) parent.findViewById(R.id.picknote_state);
        }

        /**
         * State code 1 shows ic_complete, 2 shows ic_doing, and any other value shows ic_undone.
         */
        public void setState(int key) {
            if (key == 1) {
                state.setImageResource(R.drawable.ic_complete);
            } else if (key == 2) {
                state.setImageResource(R.drawable.ic_doing);
            } else {
                state.setImageResource(R.drawable.ic_undone);
            }
        }

        @Override
        public void onClick(View v) {
            if (click != null) {
                click.onItemClickListener(v, group);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClick != null) {
                // Returning the listener's result lets it decide whether the long press is
                // consumed; without a listener, false lets the press fall through to normal
                // handling.
                return longClick.onItemLongClickListener(v, group);
            }
            return false;
        }
    }
}
