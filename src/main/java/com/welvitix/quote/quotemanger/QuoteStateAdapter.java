/*
 * Shows the state options as a single-choice list and marks the row whose state equals the current
 * state with a check image. Tapping a row records it as the current state and reports it through
 * OnItemClickListener. The tap does not notify the adapter, so the mark moves only when rows are
 * bound again.
 */
package com.welvitix.quote.quotemanger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.quote.R;
import com.welvitix.quote.entity.StateEntity;

import java.util.ArrayList;
import java.util.List;

public class QuoteStateAdapter extends RecyclerView.Adapter<QuoteStateAdapter.ItemHolder>{
    private List<StateEntity> mStateEntities = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * Must be non-null before any row binds, because onBindViewHolder reads its state.
     */
    private StateEntity mCurrentState;

    public QuoteStateAdapter(List<StateEntity> data, OnItemClickListener listener, StateEntity currentState) {
        this.mListener = listener;
        this.mCurrentState = currentState;

        // Null or empty data leaves the empty list in place, which gives zero rows.
        if (data != null && data.size() > 0) {
            this.mStateEntities = data;
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_state, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final StateEntity entity = mStateEntities.get(position);
        holder.tvState.setText(entity.getStateName());

        // The comparison uses equals, so every entity's state must be non-null; INVISIBLE keeps
        // the image's space in the layout, unlike GONE.
        if (entity.getState().equals(mCurrentState.getState())) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }

        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state changes only when a listener is set.
                if (mListener != null) {
                    mCurrentState = entity;
                    mListener.itemClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStateEntities.size();
    }

    public interface OnItemClickListener {
        void itemClick(StateEntity entity);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        FrameLayout flRoot;
        TextView tvState;
        ImageView ivSelected;

        ItemHolder(View itemView) {
            super(itemView);
            flRoot = itemView.findViewById(R.id.fl_root);
            tvState = itemView.findViewById(R.id.tv_state);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
