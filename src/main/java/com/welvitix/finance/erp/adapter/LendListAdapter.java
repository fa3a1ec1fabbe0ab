/*
 * Lists lend bills as cards showing project, date, amount, budget name and state. The state text
 * decides both its color and whether the bill can be deleted. Only bills in "新建" show a delete
 * button and report a slide range, so only those bills and the load-more footer can be swiped
 * open. Card taps go to the base item-click listener and delete taps go to
 * OnItemDeleteClickListener, both with the position captured at bind time.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.LendListItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.utils.StringUtils;

public class LendListAdapter extends SlideClickableAdapter<LendListItem, LendListAdapter.LendListViewHolder> {

    /**
     * Used only to look up state text colors.
     */
    private Context mContext;

    private OnItemDeleteClickListener onItemDeleteClickListener;

    public LendListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public LendListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LendListViewHolder(mInflater.inflate(R.layout.item_lend_list, parent, false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final LendListViewHolder holder, final int position) {
        LendListItem item = mData.get(position);
        holder.itemType.setText(item.projName);
        holder.itemDate.setText(item.billDate);
        // The amount is formatted by StringUtils.parseMoney and prefixed with the yuan sign.
        holder.itemMoney.setText("¥" + StringUtils.parseMoney(item.billSum));
        holder.itemRemark.setText(item.projBudgName);
        holder.itemState.setText(item.state);
        String state = item.state;
        // States are matched exactly against five known values, each with its own color. The
        // constant is the receiver of equals, so a null or unrecognized state safely falls through
        // to black.
        if ("新建".equals(state)){
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextPink));
        } else if ("终止".equals(state)){
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
        } else if ("处理中".equals(state)){
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
        } else if ("已确认".equals(state)){
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextCyan));
        } else if ("已完成".equals(state)){
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueLight));
        }else {
            holder.itemState.setTextColor(mContext.getResources().getColor(R.color.colorTextBlack));
        }
        // Only new bills can be deleted, which matches the slide range given in
        // getHorizontalRange.
        if ("新建".equals(item.state)) {
            holder.tvDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.tvDeleteBtn.setVisibility(View.GONE);
        }

        holder.tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener is optional; a tap does nothing while it is unset.
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClicked(position);
                }
            }
        });

        // The card click calls the base item-click listener directly with the card as the view and
        // has no null check, so that listener has to be set before cards are tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(holder.cardView,position);
            }
        });

    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        //加载更多项或新建状态的条目返回侧滑删除菜单宽度
        int totalWidth = 0;
        // The root must be a LinearLayout whose second child is the hidden menu. For bill rows,
        // the state is read back from the bound TextView rather than from mData, so it follows the
        // holder's latest bind. Example: a holder showing "新建" returns that child's width, and one
        // showing "已完成" returns 0.
        if (holder.itemView instanceof LinearLayout) {
            // The load-more footer always reports its second child's width when its root is a
            // LinearLayout.
            if (holder instanceof LoadMoreFooterHolder) {
                return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
            }else if(holder instanceof LendListViewHolder){
                LendListViewHolder itemHoder = (LendListViewHolder) holder;
                if ("新建".equals(String.valueOf(itemHoder.itemState.getText()))) {
                    return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
                }
            }
        }
        return totalWidth;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClicked(int position);
    }


    /**
     * Caches the card's views, including the CardView whose click handler is set in
     * onBindViewHolder, and passes both listeners to the base holder.
     */
    public static class LendListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView itemType;
        TextView itemDate;
        TextView itemRemark;
        TextView itemMoney;
        TextView itemState;
        TextView tvDeleteBtn;
        CardView cardView;

        public LendListViewHolder(View itemView, OnItemClickListener onItemClickListener,
                                  OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener,onItemLongClickListener);

            itemType = (TextView) itemView.findViewById(R.id.item_type);
            itemDate = (TextView) itemView.findViewById(R.id.item_date);
            itemRemark = (TextView) itemView.findViewById(R.id.item_remark);
            itemMoney = (TextView) itemView.findViewById(R.id.item_money);
            itemState = (TextView) itemView.findViewById(R.id.item_state);
            tvDeleteBtn = (TextView) itemView.findViewById(R.id.item_delete_btn);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }
}
