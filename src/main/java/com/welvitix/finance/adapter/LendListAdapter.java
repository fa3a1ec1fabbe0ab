/*
 * Binds lend records to swipeable cards in a RecyclerView list. Each row shows summary, apply
 * date, type, requested amount and state, with the state text coloured by its value.
 * getHorizontalRange gives a nonzero slide range only to rows whose state is "未提交", using the
 * width of the row root's second child. Taps on the delete button and on the card are forwarded to
 * the listeners set by the host.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.Lend;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class LendListAdapter extends SlideClickableAdapter<Lend, LendListAdapter.VH> {

    private OnItemDeletedListener mOnItemDeletedListener;
    /**
     * Kept for the colour lookups in VH.bind.
     */
    private Context mContext;

    public LendListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public interface OnItemDeletedListener {
        void onItemDeleted(View view, int pos);
    }

    public void setOnItemDeletedListener(OnItemDeletedListener onItemDeletedListener) {
        this.mOnItemDeletedListener = onItemDeletedListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.oes_item_lend_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        Lend lend = mData.get(position);
        holder.bind(lend, mContext);
        // position is captured at bind time; the delete listener is optional and skipped when
        // unset.
        holder.itemDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeletedListener != null) {
                    mOnItemDeletedListener.onItemDeleted(v, position);
                }
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the delete listener, mOnItemClickListener is called without a null check,
                // so one must be set before a card is tapped.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The range is the width from the layout params of the root's child at index 1; rows whose
        // root is not a LinearLayout, or whose state text differs, get 0.
        if (holder instanceof LendListAdapter.VH) {
            LendListAdapter.VH vh = (LendListAdapter.VH) holder;
            if (vh.itemView instanceof LinearLayout && vh.state.getText().equals("未提交")) {
                ViewGroup vg = (ViewGroup) vh.itemView;
                return vg.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    /**
     * Holds the row's text views, the card and the delete button; click wiring comes from the
     * ClickRecyclerViewAdapter holder.
     */
    public static class VH extends ClickRecyclerViewAdapter.ViewHolder {

        TextView lendSummary;
        TextView lendDate;
        TextView lendType;
        TextView requestMoney;
        TextView state;
        CardView cardView;
        TextView itemDeleteBtn;

        public VH(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                  ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            lendType = itemView.findViewById(R.id.lendType);
            lendDate = itemView.findViewById(R.id.lendDate);
            lendSummary = itemView.findViewById(R.id.lendSummary);
            requestMoney = itemView.findViewById(R.id.requestMoney);
            state = itemView.findViewById(R.id.state);
            cardView = itemView.findViewById(R.id.cardView);
            itemDeleteBtn = itemView.findViewById(R.id.item_delete_btn);
        }

        public void bind(Lend lend, Context context) {
            lendSummary.setText(lend.getSummary());
            String applyDate = lend.getApplyDate();
            // Longer values keep only their first 10 characters, so a 19-character timestamp shows
            // its leading 10; shorter values are shown whole.
            if (applyDate.length() >= 10) {
                applyDate = applyDate.substring(0, 10);
            }
            lendDate.setText(applyDate);
            lendType.setText(lend.getLendType());
            // The amount is formatted by StringUtils.parseMoney and gets a yuan sign in front.
            requestMoney.setText("¥" + StringUtils.parseMoney(lend.getRequestMoney()));
            state.setText(lend.getState());
            String s = lend.getState();
            // Five known states map to colours; any other state leaves the text colour unchanged.
            if ("未审批".equals(s)) {
                state.setTextColor(context.getResources().getColor(R.color.colorTextPink));
            } else if ("已驳回".equals(s)) {
                state.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            } else if ("审核中".equals(s)) {
                state.setTextColor(context.getResources().getColor(R.color.colorTextYellow));
            } else if ("未提交".equals(s)) {
                state.setTextColor(context.getResources().getColor(R.color.colorTextCyan));
            } else if ("已审核".equals(s)) {
                state.setTextColor(context.getResources().getColor(R.color.colorTextBlueLight));
            }
        }
    }
}
