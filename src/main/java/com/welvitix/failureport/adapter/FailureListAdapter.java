/*
 * Lists failure bills as input rows, each with process, cancel and close buttons. Binding fills
 * the text fields and stores the row position in the holder. A button tap is routed by view id to
 * the matching OnClickSubButtonListener method along with that stored position. The listener is
 * handed to each holder when the holder is created, so it must be set before the RecyclerView
 * creates its rows.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class FailureListAdapter  extends BaseClickableAdapter<FailureBill, FailureListAdapter.ItemHolder> {

    /**
     * Null until set; holders created while it is null ignore every button tap.
     */
    OnClickSubButtonListener mOnClickSubButtonListener = null;
    int platformType;
    private final String mErpServerPort;

    public FailureListAdapter(Context context) {
        super(context);
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        platformType = loginInfo.platformType;
        // Here the server port comes from the login info's newServerPort.
        mErpServerPort = loginInfo.newServerPort;
    }

    public void setOnClickSubButtonListener(OnClickSubButtonListener clickSubButtonListener) {
        this.mOnClickSubButtonListener = clickSubButtonListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the listener as it stands at this moment, so a later setOnClickSubButtonListener
        // does not reach holders that already exist.
        return new ItemHolder(mInflater.inflate(R.layout.item_failure_input, parent, false),
                mOnItemClickListener, mOnItemLongClickListener, mOnClickSubButtonListener);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Refreshed on every bind because holders are recycled; without it a tap would report the
        // row the holder first showed.
        holder.position = position;
        FailureBill bill = mData.get(position);

        holder.equipName.setText(StringUtils.ifNull(bill.getEquipName(), "无"));
        holder.equipCode.setText(StringUtils.ifNull(bill.getEquipCode(), "无"));
        holder.time.setText(StringUtils.tranc(bill.getFindTime(), "", 10));
        holder.name.setText(StringUtils.ifNull(bill.getFindPsn(), ""));
        // The "故障描述：" label is always prepended, so a missing description reads as the label
        // followed by "无".
        holder.equipFailureDesc.setText("故障描述：" + StringUtils.ifNull(bill.getFailureDesc(), "无"));
    }

    public static class ItemHolder extends ViewHolder {

        private int position;
        private OnClickSubButtonListener listener;

        TextView equipCode;
        TextView equipName;
        TextView time;
        TextView name;
        TextView equipFailureDesc;

        TextView btnProcess;
        TextView btnCancel;
        TextView btnClose;

        public ItemHolder(View view, OnItemClickListener listener,
                          OnItemLongClickListener longClickListener, OnClickSubButtonListener clickSubButtonListener) {
            super(view, listener, longClickListener);

            this.listener = clickSubButtonListener;
            equipCode = view.findViewById(R.id.item_equip_code);
            equipName = view.findViewById(R.id.item_equip_name);
            time = view.findViewById(R.id.item_time);
            name = view.findViewById(R.id.item_name);
            equipFailureDesc = view.findViewById(R.id.item_failure_desc);

            btnProcess = view.findViewById(R.id.tv_process);
            btnCancel = view.findViewById(R.id.tv_cancel);
            btnClose = view.findViewById(R.id.tv_close);

            // All three buttons share one handler, which tells them apart by view id.
            view.findViewById(R.id.tv_process).setOnClickListener(this::click);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this::click);
            view.findViewById(R.id.tv_close).setOnClickListener(this::click);

        }

        protected void click(View v) {
            // Covers a holder that was built before any listener was set.
            if (listener == null) {
                return;
            }

            // Example: a tap on tv_cancel in the row bound at position 3 calls onClickCancel(3);
            // an unmatched id does nothing.
            int id = v.getId();
            if (id == R.id.tv_process) {
                listener.onClickProcess(position);

            } else if (id == R.id.tv_cancel) {
                listener.onClickCancel(position);

            } else if (id == R.id.tv_close) {
                listener.onClickClose(position);
            }
        }
    }

    public interface OnClickSubButtonListener {

        void onClickProcess(int position);

        void onClickCancel(int position);

        void onClickClose(int position);

    }


}
