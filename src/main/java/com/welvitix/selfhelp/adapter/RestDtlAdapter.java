/*
 * Edits a list of leave-detail rows, each showing a start, an end and a day count. The row's start
 * and end fields and its delete button are wired to outside listeners, which receive the row
 * index. The adapter itself only holds the data: addDetail, remove and replace change mData and
 * redraw the whole list, while date picking and delete handling are left to the listeners. getItem
 * and getData let callers read back what was edited.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RestDtl;

import java.util.ArrayList;
import java.util.List;

public class RestDtlAdapter extends SlideClickableAdapter<RestDtl, RestDtlAdapter.RestDtlViewHolder> {

    public RestDtlAdapter(Context context) {
        super(context);
    }

    /**
     * Receives taps on the start and end dates and is set through setOnTimeClickListener.
     */
    public OnTimeClickListener onTimeClickListener;
    /**
     * Receives delete taps. While it is null, delete taps do nothing.
     */
    public onItemDeleteListener mOnItemDeleteListener;

    @Override
    public RestDtlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RestDtlViewHolder(mInflater.inflate(R.layout.item_rest_detail_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RestDtlViewHolder holder, final int position) {
        final RestDtl item = mData.get(position);

        // Joins the date and its period label with a space. The text is blank whenever the date
        // string is empty, even if a period label is set.
        holder.restStart.setText(TextUtils.isEmpty(item.beginDateString) ? "" : item.beginDateString + " " + item.bPeriodCharacters);
        holder.restEnd.setText(TextUtils.isEmpty(item.endDateString) ? "" : item.endDateString + " " + item.ePeriodCharacters);
        // Wraps the day count in the "共…天" text, or leaves the field blank when there is no
        // amount.
        holder.restAmount.setText(!TextUtils.isEmpty(item.amount) ? "共" + item.amount + "天" : "");
        // The listeners are set again on each bind, so the index and item they capture match the
        // row shown. The full refresh after each add, remove or replace keeps these captured
        // indexes current.
        holder.restStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimeClickListener.onStartTimeClick(position, item);
            }
        });

        holder.restEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimeClickListener.onEndTimeClick(position, item);
            }
        });
        holder.itemDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onItemDeleted(position);
                }
            }
        });
    }

    public void setOnItemDeleteListener(onItemDeleteListener onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    /**
     * 新增一条休假信息
     */
    public void addDetail(RestDtl item) {
        // Creates the list on the first add, so a detail can be added before any data has been
        // set.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * 删除一条休假信息
     */
    public void remove(int position) {
        // An out-of-range position is ignored, so a stale index from a delete tap does nothing
        // rather than throwing.
        if (position < getItemCount() && position >= 0) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public RestDtl getItem(int position) {
        // Returns null instead of throwing when the position is out of range.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * 用一条新数据替换旧的数据
     */
    public void replace(int targetPosition, RestDtl newItem) {
        if (targetPosition < 0 || targetPosition >= getItemCount()) {
            return;
        }
        // Removes and then inserts at the same index, so the new item takes the old one's place
        // and the list size does not change.
        mData.remove(targetPosition);
        mData.add(targetPosition, newItem);
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<RestDtl> getData() {
        // Returns the live list, so changes made through it skip the refresh calls above.
        return mData;
    }

    public static class RestDtlViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView restStart;
        TextView restEnd;
        TextView restAmount;
        CardView layoutRestDetail;

        TextView itemDeleteBtn;

        public RestDtlViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            restStart = itemView.findViewById(R.id.rest_start);
            restEnd = itemView.findViewById(R.id.rest_end);
            restAmount = itemView.findViewById(R.id.rest_amount);
            layoutRestDetail = itemView.findViewById(R.id.layout_rest_detail);
            itemDeleteBtn = itemView.findViewById(R.id.item_delete_btn);


        }
    }

    public interface onItemDeleteListener {//条目删除点击监听器

        void onItemDeleted(int position);
    }

    public interface OnTimeClickListener {//日期选择监听器

        void onStartTimeClick(int index,RestDtl bean);

        void onEndTimeClick(int index,RestDtl bean);
    }

}
