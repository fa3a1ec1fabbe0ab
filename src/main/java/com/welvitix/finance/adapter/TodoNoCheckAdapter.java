/*
 * Shows to-do bills in a RecyclerView, each row offering approval buttons whose taps go, with the
 * row position, to an OnClickListener. The constructor flag fixes one row layout for the whole
 * adapter. Binding fills the bill label, the trimmed send date, the maker, the summary and the
 * amount. In the GZY layout, an approvalType of "1" swaps the agree and reject buttons for the
 * add-sign pair and shows a status icon. Each holder captures the button listener when it is
 * created.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.DrawableCenterTextView;

public class TodoNoCheckAdapter extends BaseClickableAdapter<TodoCheck, ClickRecyclerViewAdapter.ViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;//加签列表正常布局
    public static final int ITEM_TYPE_GZY = 1;//加签列表GZY布局

    private boolean mIsHospitalGZYType;
    /**
     * Passed into each holder's constructor instead of being read at tap time, so a listener set
     * after holders exist reaches none of them.
     */
    private OnClickListener mOnClickListener;

    public TodoNoCheckAdapter(Context context, boolean isHospitalGZYType) {
        super(context);
        mIsHospitalGZYType = isHospitalGZYType;
    }

    /**
     * Call this before rows are created. onCreateViewHolder copies the current value, null
     * included, into every holder it makes, and holders check for null on each tap.
     */
    public void setItemBizClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_GZY)
            return new TodoNoCheckGZYHolder(mInflater.inflate(R.layout.finance_item_todo_nocheck_gzy, viewGroup, false),
                    mOnItemClickListener, mOnItemLongClickListener, mOnClickListener);
        else
            return new TodoNoCheckHolder(mInflater.inflate(R.layout.oes_item_todo_nocheck, viewGroup, false),
                    mOnItemClickListener, mOnItemLongClickListener, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, int position) {
        TodoCheck item = mData.get(position);

        if (getItemViewType(position) == ITEM_TYPE_GZY) {
            TodoNoCheckGZYHolder itemHolder = (TodoNoCheckGZYHolder) holder;

            //初始化布局
            itemHolder.agreeAddSign.setVisibility(View.GONE);
            // Reset to the default button set first because holders are recycled. Without this, a
            // row that once showed the add-sign pair would keep it when rebound to an item of
            // another approval type.
            itemHolder.rejectAddSign.setVisibility(View.GONE);

            itemHolder.agree.setVisibility(View.VISIBLE);
            itemHolder.reject.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the two cases.
            itemHolder.ivAddSignStatus.setVisibility(View.INVISIBLE);

            //现在的设计是根据approvalType做UI的改变，所以需要根据type来处理
            if ("1".equals(item.getApprovalType())){
                // For an approvalType of exactly "1", this hides the plain agree and reject
                // buttons and shows the add-sign pair and the status icon. Any other value keeps
                // the defaults set above.
                itemHolder.agree.setVisibility(View.GONE);
                itemHolder.reject.setVisibility(View.GONE);

                itemHolder.agreeAddSign.setVisibility(View.VISIBLE);
                itemHolder.rejectAddSign.setVisibility(View.VISIBLE);

                itemHolder.ivAddSignStatus.setVisibility(View.VISIBLE);
            }


            // Type code "02" appends "申请" when isApply is "1" and "报销" otherwise; other codes show
            // the bill type unchanged.
            if ("02".equals(item.getTypeCode())) {
                if (item.getIsApply() != null && "1".equals(item.getIsApply())) {
                    itemHolder.billType.setText(item.getBillType().concat("申请"));
                } else
                    itemHolder.billType.setText(item.getBillType().concat("报销"));
            } else
                itemHolder.billType.setText(item.getBillType());

            // Uses the send date, not the deal date. A value of 10 or more characters keeps its
            // first 10, while null or shorter values pass through.
            String sendDate = item.getSendDate();
            if (!TextUtils.isEmpty(sendDate) && (sendDate.length() >= 10) )
                sendDate = sendDate.substring(0, 10);

            itemHolder.sendDate.setText(sendDate);
            itemHolder.makePsn.setText(item.getMakePsn());
            itemHolder.summary.setText(item.getSummary());
            itemHolder.price.setText("¥" + StringUtils.parseMoney(item.getMoney()));
        }else {
            // Normal rows have no approval-type handling; their buttons keep the visibility the
            // layout gives them.
            TodoNoCheckHolder itemHolder = (TodoNoCheckHolder) holder;

            if ("02".equals(item.getTypeCode())) {
                if (item.getIsApply() != null && "1".equals(item.getIsApply())) {
                    itemHolder.billType.setText(item.getBillType().concat("申请"));
                } else
                    itemHolder.billType.setText(item.getBillType().concat("报销"));
            } else
                itemHolder.billType.setText(item.getBillType());

            String sendDate = item.getSendDate();
            if (!TextUtils.isEmpty(sendDate) && (sendDate.length() >= 10) )
                sendDate = sendDate.substring(0, 10);

            itemHolder.sendDate.setText(sendDate);
            itemHolder.makePsn.setText(item.getMakePsn());
            itemHolder.summary.setText(item.getSummary());
            itemHolder.price.setText("¥" + StringUtils.parseMoney(item.getMoney()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row shares one layout and onCreateViewHolder builds only one
        // holder class per adapter.
        return mIsHospitalGZYType ? ITEM_TYPE_GZY : ITEM_TYPE_NORMAL;
    }

    public static class TodoNoCheckHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView billType;
        TextView sendDate;
        TextView makePsn;
        TextView summary;
        TextView price;

        /**
         * These buttons report to the constructor's OnClickListener, separately from the row click
         * listener handled by the base holder.
         */
        DrawableCenterTextView reject;
        DrawableCenterTextView agree;

        public TodoNoCheckHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener, OnClickListener onClickListener) {
            super(view, listener, longClickListener);
            billType = view.findViewById(R.id.tv_nocheck_billtype);
            sendDate = view.findViewById(R.id.tv_nocheck_senddate);
            makePsn = view.findViewById(R.id.tv_nocheck_makepsn);
            summary = view.findViewById(R.id.tv_nocheck_summary);
            price = view.findViewById(R.id.tv_nocheck_price);

            reject = view.findViewById(R.id.tv_button_reject);

            agree = view.findViewById(R.id.tv_button_agree);

            // getAdapterPosition is read at tap time, so the callback gets the row's current
            // position, or RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            reject.setOnClickListener(view1 -> {
                if (onClickListener != null)
                    onClickListener.onRejectClicked(getAdapterPosition());
            });

            agree.setOnClickListener(view1 -> {
                if (onClickListener != null)
                    onClickListener.onAgreeClicked(getAdapterPosition());
            });
        }
    }

    public static class TodoNoCheckGZYHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView billType;
        TextView sendDate;
        TextView makePsn;
        TextView summary;
        TextView price;

        DrawableCenterTextView reject;
        DrawableCenterTextView agree;
        /**
         * Wired to onAddSignClicked below. onBindViewHolder never changes its visibility, so it
         * keeps what the layout sets.
         */
        DrawableCenterTextView agreeAndAddSign;

        DrawableCenterTextView agreeAddSign;
        DrawableCenterTextView rejectAddSign;

        /**
         * Shown for approvalType "1" rows; otherwise hidden while keeping its space.
         */
        ImageView ivAddSignStatus;

        public TodoNoCheckGZYHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener, OnClickListener onClickListener) {
            super(view, listener, longClickListener);
            billType = view.findViewById(R.id.tv_nocheck_billtype);
            sendDate = view.findViewById(R.id.tv_nocheck_senddate);
            makePsn = view.findViewById(R.id.tv_nocheck_makepsn);
            summary = view.findViewById(R.id.tv_nocheck_summary);
            price = view.findViewById(R.id.tv_nocheck_price);

            reject = view.findViewById(R.id.tv_button_reject);
            agree = view.findViewById(R.id.tv_button_agree);
            agreeAndAddSign = view.findViewById(R.id.tv_button_agree_and_add_sign);

            agreeAddSign = view.findViewById(R.id.tv_button_agree_add_sign);
            rejectAddSign = view.findViewById(R.id.tv_button_reject_add_sign);

            ivAddSignStatus = view.findViewById(R.id.iv_add_sign_status);

            reject.setOnClickListener(view1 -> {
                if (onClickListener != null)
                    onClickListener.onRejectClicked(getAdapterPosition());
            });

            // Each of these lambdas and anonymous classes checks the captured listener for null,
            // then forwards the current adapter position.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onAgreeClicked(getAdapterPosition());
                }
            });

            agreeAndAddSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onAddSignClicked(getAdapterPosition());
                }
            });

            // The add-sign pair maps to onAgreeAddSignClicked and onRejectSignClicked. Both
            // buttons are visible only on approvalType "1" rows.
            agreeAddSign.setOnClickListener(view1 -> {
                if (onClickListener != null)
                    onClickListener.onAgreeAddSignClicked(getAdapterPosition());
            });

            rejectAddSign.setOnClickListener(view1 -> {
                if (onClickListener != null)
                    onClickListener.onRejectSignClicked(getAdapterPosition());
            });
        }
    }

    public interface OnClickListener {

        void onRejectClicked(int position);//不同意
        void onAgreeClicked(int position);//同意
        void onAddSignClicked(int position);//同意并加签

        /**
         * Callbacks for the add-sign agree and reject buttons, which exist only in the GZY holder.
         */
        void onAgreeAddSignClicked(int position);
        void onRejectSignClicked(int position);
    }

}
