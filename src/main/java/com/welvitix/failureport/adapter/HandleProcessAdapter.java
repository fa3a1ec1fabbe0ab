/*
 * Renders a list of HandleProcess records as rows of a vertical timeline. Each row shows the
 * record's note, operator and time, plus a phone icon for each non-empty number that opens a call
 * popup. The row's icon, name color and connector lines depend on its position: the first row
 * starts the line in yellow, the segment joining it to the second row is yellow, later segments
 * are blue, and the last row has no bottom segment. Both line colors are resolved once in the
 * constructor and reused on every bind.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.utils.PopWindowUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.HandleProcess;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class HandleProcessAdapter extends BaseClickableAdapter<HandleProcess,HandleProcessAdapter.ProcessViewHolder> {

    /**
     * Resolved once from resources so binding never looks colors up again; LINE_YELLOW marks the
     * first link in the timeline.
     */
    private final int LINE_BLUE;
    private final int LINE_YELLOW;
    private Context mContext;

    public HandleProcessAdapter(Context context) {
        super(context);
        this.mContext=context;
        LINE_BLUE = context.getResources().getColor(R.color.process_line_blue);
        LINE_YELLOW = context.getResources().getColor(R.color.process_line_yellow);
    }

    @Override
    public ProcessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mInflater, mData and the click listeners are not declared here, so they come from
        // BaseClickableAdapter.
        View view = mInflater.inflate(R.layout.item_failure_handle_process, parent, false);

        return new ProcessViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final ProcessViewHolder holder, int position) {
        final HandleProcess item = mData.get(position);
        holder.mTvDesc.setText(item.stateNote);
        holder.mTvName.setText(item.operateUser);
        holder.mTvTime.setText(item.operateTime);
        // Both icons are reset to visible first because holders are recycled; a row that earlier
        // hid an icon would otherwise keep it hidden for a record that has a number.
        holder.ivWorkPhone.setVisibility(View.VISIBLE);
        holder.ivTelephone.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(item.workPhone)){
            holder.ivWorkPhone.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(item.telephone)){
            holder.ivTelephone.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so the tap uses this row's item, not the item a
        // recycled holder showed before.
        holder.ivTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number goes in the last argument with an empty first one; the
                // work-phone handler below swaps these slots.
                PopWindowUtils.showPopWindowPhoneCall((ViewGroup) holder.ivTelephone.getRootView(), mContext,"",item.telephone);
            }
        });

        holder.ivWorkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtils.showPopWindowPhoneCall((ViewGroup) holder.ivWorkPhone.getRootView(), mContext,item.workPhone,"");
            }
        });
        // Trace with three items: row 0 has no top line and a yellow bottom; row 1 has a yellow
        // top and a blue bottom; row 2 has a blue top and no bottom.
        if (position == 0) {
            holder.mViewTop.setVisibility(View.GONE);
            holder.mViewBottom.setBackgroundColor(LINE_YELLOW);
            holder.mIvIcon.setImageResource(R.drawable.ic_process_start);
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textColorYellow));
        } else {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textColorBlue));
            holder.mViewTop.setVisibility(View.VISIBLE);
            holder.mIvIcon.setImageResource(R.drawable.ic_process_complete);
            // Only the segment above row 1 is yellow, matching row 0's yellow bottom segment so
            // the first link reads as one color.
            if (position == 1) {
                holder.mViewTop.setBackgroundColor(LINE_YELLOW);
            } else {
                holder.mViewTop.setBackgroundColor(LINE_BLUE);
            }
            // getItemCount comes from the base adapter; the last row drops its bottom segment so
            // the line ends at its icon.
            if (position == getItemCount() - 1) {
                holder.mViewBottom.setVisibility(View.GONE);
            } else {
                holder.mViewBottom.setVisibility(View.VISIBLE);
                holder.mViewBottom.setBackgroundColor(LINE_BLUE);
            }
        }
    }

    /**
     * Finds every row view once at creation so binding only sets values.
     */
    public static class ProcessViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView mTvTime;
        TextView mTvName;
        TextView mTvDesc;
        View mViewTop;
        View mViewBottom;
        ImageView mIvIcon;
        ImageView ivWorkPhone;
        ImageView ivTelephone;
        public ProcessViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            mTvName = (TextView) itemView.findViewById(R.id.item_process_name);
            mTvTime = (TextView) itemView.findViewById(R.id.item_process_time);
            mTvDesc = (TextView) itemView.findViewById(R.id.item_process_desc);
            mViewTop = itemView.findViewById(R.id.item_process_icon_top);
            mViewBottom =  itemView.findViewById(R.id.item_process_icon_bottom);
            mIvIcon = (ImageView) itemView.findViewById(R.id.item_process_icon);
            ivWorkPhone =  itemView.findViewById(R.id.ivWorkPhone);
            ivTelephone =  itemView.findViewById(R.id.ivTelephone);

        }
    }
}
