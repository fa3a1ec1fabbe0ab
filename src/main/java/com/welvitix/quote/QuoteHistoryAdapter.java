/*
 * Renders quote-history records as a timeline. Each row has a dot and connector lines; the first
 * row shows a start icon in place of its upper line, and the last row hides its lower line. Each
 * row shows the history content, the person name and the time.
 */
package com.welvitix.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.quote.entity.HistoryItemEntity;

import java.util.List;

public class QuoteHistoryAdapter extends RecyclerView.Adapter<QuoteHistoryAdapter.ItemHolder> {
    private List<HistoryItemEntity> mEntities;

    public QuoteHistoryAdapter(List<HistoryItemEntity> entities) {
        mEntities = entities;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_quote_history,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Every view's visibility is reset first because holders are recycled. Without this reset,
        // a holder reused from the first or last position would keep that row's icon or hidden
        // lines.
        holder.ivFlowIcon.setVisibility(View.INVISIBLE);
        holder.vLine1.setVisibility(View.VISIBLE);
        holder.vLine2.setVisibility(View.VISIBLE);
        holder.vDot.setVisibility(View.VISIBLE);

        // Both checks can apply to the same row. With a single entry, both lines are hidden and
        // only the icon and dot show.
        if(position == 0){
            holder.ivFlowIcon.setVisibility(View.VISIBLE);
            holder.vLine1.setVisibility(View.INVISIBLE);
        }
        // For example, with three entries, position 2 hides its lower line so the timeline ends
        // there.
        if(position == mEntities.size()-1){
            holder.vLine2.setVisibility(View.INVISIBLE);
        }

        HistoryItemEntity entity = mEntities.get(position);
        // The history content goes in the title view, the person name in the body view, and the
        // time in its own view.
        holder.tvTitle.setText(entity.getHistoryContent());
        holder.tvContent.setText(entity.getHistoryPName());
        holder.tvTime.setText(entity.getHistoryTime());
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{
        private View vLine1,vLine2;
        private TextView tvTitle,tvContent,tvTime;
        private ImageView ivFlowIcon;
        private View vDot;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            vLine1 = itemView.findViewById(R.id.v_line_1);
            vLine2 = itemView.findViewById(R.id.v_line_2);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivFlowIcon = itemView.findViewById(R.id.iv_flow_icon);
            vDot = itemView.findViewById(R.id.v_dot);
        }
    }
}
