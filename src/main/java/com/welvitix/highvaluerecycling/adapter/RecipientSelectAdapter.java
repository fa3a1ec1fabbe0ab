/*
 * Single-text rows of Recipient showing empAll, with sliding fully disabled. Rows therefore
 * respond only to the click and long-click listeners passed into each holder.
 */
package com.welvitix.highvaluerecycling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class RecipientSelectAdapter extends SlideClickableAdapter<Recipient, RecipientSelectAdapter.RecipientViewHolder> {
    public RecipientSelectAdapter(Context context) {
        super(context);
    }
    @Override
    public RecipientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecipientViewHolder(mInflater.inflate(R.layout.item_recipient_select_layout_2,viewGroup,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
        public void onBindViewHolder(RecipientViewHolder recipientViewHolder, int i) {
        Recipient item = mData.get(i);
        // empAll is passed through StringUtils.ifNull with an empty fallback before it is
        // displayed.
        recipientViewHolder.name.setText(StringUtils.ifNull(item.empAll,""));
    }

    /**
     * Always zero, so no row can slide open.
     */
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
        return 0;
    }

    public static class RecipientViewHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView name;

        public RecipientViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            name = itemView.findViewById(R.id.item_reciepient);
        }
    }
}
