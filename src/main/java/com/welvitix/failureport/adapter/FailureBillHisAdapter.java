/*
 * Shows failure bills as read-only history rows, one TextView per bill field and no per-row
 * buttons; clicks and long clicks go through the listeners passed to the base holder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class FailureBillHisAdapter  extends BaseClickableAdapter<FailureBill, FailureBillHisAdapter.HisViewHolder> {

    /**
     * Both values are read once, when the adapter is constructed.
     */
    final int platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
    final String mErpServerPort = FailureportApplication.getInstance().getFileServerPort();

    public FailureBillHisAdapter(Context context) {
        super(context);

    }

    @Override
    public HisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new HisViewHolder(mInflater.inflate(R.layout.item_failure_his_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(HisViewHolder holder, int position) {
        FailureBill bill = mData.get(position);

        // A missing equipment name, code or description falls back to "无", while a missing finder
        // name shows as blank.
        holder.equipName.setText(StringUtils.ifNull(bill.getEquipName(), "无"));
        holder.equipCode.setText(StringUtils.ifNull(bill.getEquipCode(), "无"));
        holder.time.setText(StringUtils.tranc(bill.getFindTime(), "", 10));
        holder.name.setText(StringUtils.ifNull(bill.getFindPsn(), ""));
        // The "描述：" label is always prepended, so a missing description reads as the label
        // followed by "无".
        holder.equipFailureDesc.setText("描述：" + StringUtils.ifNull(bill.getFailureDesc(), "无"));
    }

    public static class HisViewHolder extends ViewHolder {

        TextView equipCode;
        TextView equipName;
        TextView time;
        TextView name;
        TextView equipFailureDesc;

        /**
         * Looks up each TextView once at creation, so binding a recycled row only sets text.
         */
        public HisViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            equipCode = view.findViewById(R.id.item_equip_code);
            equipName = view.findViewById(R.id.item_equip_name);
            time = view.findViewById(R.id.item_time);
            name = view.findViewById(R.id.item_name);
            equipFailureDesc = view.findViewById(R.id.item_failure_desc);

        }
    }

}
