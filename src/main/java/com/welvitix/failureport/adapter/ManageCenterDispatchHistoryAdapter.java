/*
 * Shows a history list of FailureBill records, one row per bill, with department, equipment code
 * and name, find time, description and an optional hospital name. Each new holder is given the
 * base adapter's click and long-click listeners at creation.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class ManageCenterDispatchHistoryAdapter extends BaseClickableAdapter<FailureBill, ManageCenterDispatchHistoryAdapter.ManageCenterHistoryViewHolder> {
    private static final String TAG = ManageCenterDispatchHistoryAdapter.class.getSimpleName();
    /**
     * Copied from the login info once in the constructor, so a later login change does not reach
     * an existing adapter.
     */
    final int platformType;
    final String serverPort;

    public ManageCenterDispatchHistoryAdapter(Context context) {
        super(context);
        BaseApplication.getAppContext();
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    @Override
    public ManageCenterHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageCenterHistoryViewHolder(mInflater.inflate(R.layout.item_manage_center_history, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ManageCenterHistoryViewHolder holder, int position) {
        FailureBill bill = mData.get(position);
        // Only the department and the description fall back to "无"; a null equipment code or name
        // is set as is and shows as empty text.
        holder.mTvDept.setText(StringUtils.ifNull(bill.getFindDepartment(), "无"));
        holder.mTvEquipCode.setText(bill.getEquipCode());
        holder.mTvEquipName.setText(bill.getEquipName());
        // The find time goes through StringUtils.tranc with the arguments "" and 10 before it is
        // shown.
        holder.mTvTime.setText(StringUtils.tranc(bill.getFindTime(), "", 10));
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(bill.getFailureDesc(), "无"));
        // The check is for null only, so an empty compName still shows a visible but blank line.
        // The else branch is needed because a recycled holder may still show an earlier bill's
        // name.
        if (bill.compName != null) {
            holder.item_hospital.setVisibility(View.VISIBLE);
            holder.item_hospital.setText(bill.compName);
        } else {
            holder.item_hospital.setVisibility(View.GONE);
        }


    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; it only looks up
     * the six text views.
     */
    public class ManageCenterHistoryViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
        TextView item_hospital;

        public ManageCenterHistoryViewHolder(View itemView,
                                             ClickRecyclerViewAdapter.OnItemClickListener clickListener,
                                             ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            mTvDept = itemView.findViewById(R.id.item_dept);
            mTvEquipCode = itemView.findViewById(R.id.item_equip_code);
            mTvEquipName = itemView.findViewById(R.id.item_equip_name);
            mTvTime = itemView.findViewById(R.id.item_time);
            mTvFailureDesc = itemView.findViewById(R.id.item_failure_desc);
            item_hospital = itemView.findViewById(R.id.item_hospital);
        }
    }
}
