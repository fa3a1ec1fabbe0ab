/*
 * Shows pick details as RecyclerView rows, one per PickDetail in the list given to setData. Each
 * row shows the goods name as a marquee, the shelf location, the remaining amount, what is still
 * to pick, and a status icon derived from those two. Under the row, a ScrollListView lists the
 * detail's batches through ChildItemAdapter. Each batch line is filled by a ChildItemHolder that
 * is kept in its view tag. The list is hidden when the detail has no batches.
 */
package com.welvitix.oes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.oes.R;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.view.TextNumberView;

import java.util.List;

public class PicknoteDetailListAdapter extends ClickRecyclerViewAdapter<PicknoteDetailListAdapter.ItemView> {

    /**
     * Rows to show, held by reference; a null list counts as empty in getItemCount.
     */
    private List<PickDetail> mData;

    public PicknoteDetailListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself and redraws all rows, so changes made to it later appear only
     * after another notify.
     */
    public void setData(List<PickDetail> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_detail_list, parent, false);
        return new ItemView(view, getOnItemClickListener(), getOnItemLongClickListener());
    }

    @Override
    public void onBindViewHolder(PicknoteDetailListAdapter.ItemView holder, int position) {
        final PickDetail data = mData.get(position);

        setMarqueeGoodsName(holder.name, data.getInvName());
        // Shows a fixed placeholder label when the detail has no location name.
        holder.addr.setText(StringUtils.ifNull(data.getLocationName(), "无货架"));
        // Still to pick is remaining minus picked. For example, 8 remaining with 5 picked gives 3,
        // shown beside the total of 8. The value is negative when picked exceeds remaining.
        int remind = data.getRemainNum() - data.getPickedNum();
        holder.remind.setNumber(remind + "");
        holder.total.setNumber(data.getRemainNum() + "");

        // A value of 0 or less is complete: the state text shows and the number hides. Above 0 but
        // below the remaining count is in progress. Equal to the remaining count, meaning nothing
        // picked yet, is not started.
        if (remind <= 0) {
            holder.stateIcon.setImageResource(R.drawable.ic_complete);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.remind.setVisibility(View.GONE);
        } else {
            if (remind < data.getRemainNum()) {
                holder.stateIcon.setImageResource(R.drawable.ic_doing);
                holder.stateText.setVisibility(View.GONE);
                holder.remind.setVisibility(View.VISIBLE);
            } else {
                holder.stateIcon.setImageResource(R.drawable.ic_undone);
                holder.stateText.setVisibility(View.GONE);
                holder.remind.setVisibility(View.VISIBLE);
            }
        }

        List<PickDetailBatch> batchList = data.getDetailBatchList();

        // A null or empty batch list hides the nested list. Any other list makes it visible and
        // binds the batches, so each recycled row shows only its own batches.
        if (batchList == null || batchList.size() <= 0) {
            holder.childLayoutList.setVisibility(View.GONE);
        } else {
            holder.childLayoutList.setVisibility(View.VISIBLE);
            // A holder without a ChildItemAdapter gets a new adapter built on this batch list. A
            // holder that has one only swaps the list and refreshes it.
            if (holder.itemAdapter == null) {
                holder.childLayoutList.setAdapter(new ChildItemAdapter(batchList));
            } else {
                holder.itemAdapter.setData(batchList);
            }
        }
    }

    /**
     * Single scrolling line; the marquee only runs while the view is selected and focusable.
     */
    private static void setMarqueeGoodsName(TextView textView, String name) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setText(name);
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's views, including the nested batch list and its adapter slot.
     */
    public static class ItemView extends ClickRecyclerViewAdapter.ViewHolder {

        public ImageView stateIcon;
        public TextView stateText, name, addr;
        public TextNumberView total, remind;
        ScrollListView childLayoutList;
        ChildItemAdapter itemAdapter;

        public ItemView(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            childLayoutList = itemView.findViewById(R.id.scroll_list_view);
            stateIcon = itemView.findViewById(R.id.iv_state);
            stateText = itemView.findViewById(R.id.tv_state);
            name = itemView.findViewById(R.id.tv_name);
            addr = itemView.findViewById(R.id.tv_addr);
            total = itemView.findViewById(R.id.tn_total);
            remind = itemView.findViewById(R.id.tn_remind);
        }
    }

    /**
     * ListView adapter for one detail's batches. getItem and getItemId return fixed values, so
     * only positions are used.
     */
    class ChildItemAdapter extends BaseAdapter {
        List<PickDetailBatch> data;

        public ChildItemAdapter(List<PickDetailBatch> data) {
            this.data = data;
        }

        public void setData(List<PickDetailBatch> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItemHolder holder = null;
            View view = convertView;
            // Inflates a row only when no recycled view is given. Otherwise it reuses the holder
            // stored in the tag, avoiding repeated view lookups.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_child_detail_list, null);
                holder = new ChildItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChildItemHolder) view.getTag();
            }
            PickDetailBatch batch = data.get(position);
            holder.mTvBatch.setText(batch.getBatchNo());
            // Cuts the validity text at its first space, so a date followed by a time shows only
            // the date. With no space, or a space at index 0, the text is kept whole.
            String date = batch.getValidDate();
            int index = date.indexOf(" ");
            if (index > 0) {
                date = date.substring(0, index);
            }
            holder.mTvDate.setText(date);
            holder.mTvTotal.setNumber(batch.getPickNum() + "");
            return view;
        }
    }

    /**
     * Holds the three views of one batch line.
     */
    class ChildItemHolder {
        public TextView mTvBatch;
        public TextView mTvDate;
        public TextNumberView mTvTotal;

        public ChildItemHolder(View view) {
            this.mTvBatch = view.findViewById(R.id.tv_batch);
            this.mTvDate = view.findViewById(R.id.tv_date);
            this.mTvTotal = view.findViewById(R.id.tn_total);
        }
    }
}
