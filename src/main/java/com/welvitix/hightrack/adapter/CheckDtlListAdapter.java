/*
 * Lists the goods of a check bill and tracks how much of each has been confirmed. Each row shows
 * the name, batch, spec, code, expiry and a confirmed/total count, with a status icon chosen by
 * comparing getAllConfirmNum with amount. The row's right button fills the remaining quantity in
 * one step and announces it on the application event bus. confirmDone lets the screen ask whether
 * every row is fully confirmed.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.utils.FloatUtils;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.adapter.SlideClickableAdapter;

public class CheckDtlListAdapter extends SlideClickableAdapter<GoodsInfo, CheckDtlListAdapter.DtlItemHolder> {

    public CheckDtlListAdapter(Context context) {
        super(context);
    }

    /**
     * Gives direct access to the backing list; an index outside 0..size-1 throws from List.get.
     */
    public GoodsInfo getItemData(int index) {
        return mData.get(index);
    }

    @Override
    public DtlItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DtlItemHolder(mInflater.inflate(R.layout.item_check_dtl, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DtlItemHolder holder, int position) {
        final GoodsInfo info = mData.get(position);
        holder.tvName.setText(info.invName);
        holder.tvBatchNum.setText("批号：" + info.batchNo);
        holder.tvSpec.setText("规格型号" + StringUtils.ifNull("：" + info.invSpec, ""));
        // A goods item with a plain barcode shows it and hides the SN line; otherwise the PN and
        // SN factory codes are shown. INVISIBLE keeps the SN line's space, so the row height stays
        // the same in both cases.
        if (!TextUtils.isEmpty(info.barCode)) {
            holder.tvCode.setText("条码：" + info.barCode);
            holder.tvSn.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSn.setVisibility(View.VISIBLE);
            holder.tvCode.setText("PN:" + info.factoryCodePn);
            holder.tvSn.setText("SN:" + info.factoryCodeSn);
        }
        holder.tvTime.setText("效期：" + info.invaDate);
        // Example: 3 confirmed of an amount of 5 renders as "3/" followed by FloatUtils.savePoint2
        // applied to 5.
        holder.tvGoodsNum.setText(String.valueOf(info.getAllConfirmNum()) + "/" + FloatUtils.savePoint2(info.amount));

        // There are three states: a confirmed count equal to amount is complete, any other
        // positive count is in progress, and none is undone. A confirmed count above amount
        // therefore also shows as in progress.
        if (info.getAllConfirmNum() == info.amount) {
            holder.ivState.setImageResource(R.drawable.ic_complete);
        } else if (info.getAllConfirmNum() > 0) {
            holder.ivState.setImageResource(R.drawable.ic_doing);
        } else {
            holder.ivState.setImageResource(R.drawable.ic_undone);
        }
        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a click acts on the goods item bound last.
        holder.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0 && info != null) {
                    // Sets the confirmed amount to what is still outstanding; for example, amount
                    // 10 with endAmount 4 gives 6. Subscribers then receive the item, its position
                    // and the new amount, and the row is redrawn so that the count and icon
                    // reflect it.
                    info.confirmAmount = info.amount - info.endAmount;
                    HightrackApplication.getInstance();
                    HightrackApplication.getEventBus().post(new OttoEvent.OnInputNumChangeEvent(info, position, info.confirmAmount));
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * True only when each item's confirmed count equals its amount; the loop stops at the first
     * mismatch, and an empty list returns true.
     */
    public boolean confirmDone() {
        for (int i = 0; i < mData.size(); i++) {
            GoodsInfo info = mData.get(i);
            if (info.getAllConfirmNum() != info.amount) {
                return false;
            }
        }
        return true;
    }

    public static class DtlItemHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvSpec;
        TextView tvBatchNum;
        TextView tvTime;
        TextView tvSn;
        TextView tvCode;
        ImageView ivState;
        TextView tvGoodsNum;
        TextView btnRight;

        public DtlItemHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSpec = itemView.findViewById(R.id.tv_sepc_title);
            tvBatchNum = itemView.findViewById(R.id.tv_batch_num);
            tvTime = itemView.findViewById(R.id.tv_can_use_time);
            tvSn = itemView.findViewById(R.id.tv_sn);
            tvCode = itemView.findViewById(R.id.tv_code);
            ivState = itemView.findViewById(R.id.iv_state);
            tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            btnRight = itemView.findViewById(R.id.btn_right);
        }
    }
}
