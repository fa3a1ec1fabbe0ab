/*
 * Shows fault reports (FailureBill) as rows of a RecyclerView list. The constructor reads the
 * platform type from the login service once. Each bind fills a row's texts, colours and
 * visibilities from one bill. Binding also stores the row's position and bill in its holder, so
 * the dial button and the timeout icon act on the row as currently bound. The view-flow listener
 * is handed to each holder when the holder is created, so it must be set before rows are first
 * created to reach them.
 */
package com.welvitix.failureport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ManageCenterViewListAdapter extends BaseClickableAdapter<FailureBill, ManageCenterViewListAdapter.ManageCenterListViewHolder> {
    private static final String TAG = "ManageCenterViewListAdapter";
    /**
     * Passed into each holder by onCreateViewHolder, so replacing it later does not reach holders
     * that already exist.
     */
    OnViewFlowListener mOnViewFlowListener;
    /**
     * Read once in the constructor. Only the value 1 turns on the frozen badge logic in
     * onBindViewHolder.
     */
    int platformType;
    String serverPort;

    public ManageCenterViewListAdapter(Context context) {
        super(context);
        BaseApplication.getAppContext();
        // The login info is read at construction only, so a later change to the login is not seen
        // by this adapter instance.
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    @Override
    public void setData(List<FailureBill> data) {
        super.setData(data);
    }

    public void setOnViewFlowListener(OnViewFlowListener onViewFlowListener) {
        this.mOnViewFlowListener = onViewFlowListener;
    }

    @Override
    public ManageCenterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the click, long-click and view-flow listeners as they are at this
        // moment.
        return new ManageCenterListViewHolder(mInflater.inflate(R.layout.item_manage_center_view_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener, mOnViewFlowListener);
    }

    @Override
    public void onBindViewHolder(ManageCenterListViewHolder holder, final int position) {
        FailureBill bill = mData.get(position);
        // Position and bill are kept on the holder so the click handlers use this row's data.
        // Rebinding a recycled holder overwrites both.
        holder.position = position;
        holder.failureBill = bill;
        holder.mTvDept.setText(StringUtils.ifNull(bill.getFindDepartment(), "无"));
        holder.mTvEquipCode.setText(bill.getEquipCode());
        holder.mTvTime.setText(StringUtils.tranc(bill.getFindTime(), "", 10));
        holder.mTvEquipName.setText(bill.getEquipName());
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(bill.getFailureDesc(), "无"));
        // Only the exact string "1" counts as urgent. Null or any other value is treated as
        // normal.
        boolean isUrgent = "1".equals(bill.getUrgency());
        holder.mTvState.setVisibility(View.VISIBLE);
        holder.mTvState.setText("流程状态：" + getStateText(bill.getStatus()));
        // The urgency line is hidden only when the value is null. Any non-null value other than
        // "1" shows 普通.
        if (bill.getUrgency() != null) {
            holder.mTvUrgency.setVisibility(View.VISIBLE);
            String urgency = "紧急程度：" + (isUrgent ? "紧急" : "普通");
            if (isUrgent) {
                SpannableString spannableString = new SpannableString(urgency);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed));
                // The span starts at 5, the length of the prefix "紧急程度：". For "紧急程度：紧急" (length 7)
                // only characters 5 to 7, the level word, turn red.
                spannableString.setSpan(colorSpan, 5, urgency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvUrgency.setText(spannableString);
            } else {
                holder.mTvUrgency.setText(urgency);
            }
        } else {
            holder.mTvUrgency.setVisibility(View.GONE);
        }
        // The colour is set in both cases because holders are recycled, and a red code would
        // otherwise carry over to a normal row.
        holder.mTvEquipCode.setTextColor(isUrgent ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed) : Color.BLACK);
        final String findPsn = bill.getFindPsn();   //发布人
        final String telephone = bill.getTelephone();
        // The whole contact block is hidden only when both person and phone are empty. Otherwise
        // each part, including the dial icon, follows its own value.
        if (TextUtils.isEmpty(findPsn) && TextUtils.isEmpty(telephone)) {
            holder.llFindPsn.setVisibility(View.GONE);
        } else {
            holder.llFindPsn.setVisibility(View.VISIBLE);
            holder.mTvFindPsn.setVisibility(TextUtils.isEmpty(findPsn) ? View.GONE : View.VISIBLE);
            holder.mTvFindPsn.setText(findPsn);
            holder.mTvTelephone.setVisibility(TextUtils.isEmpty(telephone) ? View.GONE : View.VISIBLE);
            holder.mTvTelephone.setText(telephone);
            holder.ivPhoneCall.setVisibility(TextUtils.isEmpty(telephone) ? View.GONE : View.VISIBLE);
        }
        /*显示报修类型*/
        if (bill.getEquipRepairType() != null) {
            holder.mTvRepairType.setVisibility(View.VISIBLE);
            // A code of 0 shows 台账报修, and any other non-null code shows 非台账报修.
            holder.mTvRepairType.setText(bill.getEquipRepairType() == 0 ? "台账报修" : "非台账报修");
        } else
            holder.mTvRepairType.setVisibility(View.GONE);

        // For other platform types mTvFreeze's visibility is never set here.
        if (platformType == 1)   //冻结状态  1 已冻结
        {
            // Only a freezeState of exactly "1" shows the frozen badge. Null or any other value
            // hides it.
            if (bill.freezeState != null && bill.freezeState.equals("1"))
                holder.mTvFreeze.setVisibility(View.VISIBLE);
            else
                holder.mTvFreeze.setVisibility(View.GONE);
        }

        if (bill.compName != null) {
            holder.item_hospital.setVisibility(View.VISIBLE);
            holder.item_hospital.setText(bill.compName);
        } else {
            holder.item_hospital.setVisibility(View.GONE);
        }

        // Status "4" and "5" each pick their own overtime image. Any other value, including null,
        // hides the icon, which also makes it unclickable.
        if ("4".equals(bill.overtimeStatus)) {
            holder.iv_time.setVisibility(View.VISIBLE);
            holder.iv_time.setBackgroundResource(R.drawable.receiveovertime);
        } else if ("5".equals(bill.overtimeStatus)) {
            holder.iv_time.setVisibility(View.VISIBLE);
            holder.iv_time.setBackgroundResource(R.drawable.dealovertime);
        } else {
            holder.iv_time.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a flow status code to its label. Codes not listed fall through to their number, so for
     * example 2 is shown as "2".
     */
    private static String getStateText(int stateNo) {
        String stateText;
        switch (stateNo) {
            case 0:
                stateText = "草稿";
                break;
            case 1:
                stateText = "新建";
                break;
            case 3:
                stateText = "审核";
                break;
            case 4:
                stateText = "待执行";
                break;
            case 5:
                stateText = "执行中";
                break;
            case 6:
                stateText = "待关闭";
                break;
            case 7:
                stateText = "关闭";
                break;
            case 61:
                stateText = "验收";
                break;
            case 10:
                stateText = "填报";
                break;
            case 20:
                stateText = "已转工单";
                break;
            case 30:
                stateText = "已消除";
                break;
            case 40:
                stateText = "已撤销";
                break;
            default:
                stateText = String.valueOf(stateNo);
                break;
        }
        return stateText;
    }

    /**
     * Called when a row's timeout icon is tapped, with the position stored at the last bind.
     */
    public interface OnViewFlowListener {
        void onItemClickViewFlow(View v, int position);
    }

    static class ManageCenterListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        SparseBooleanArray mCacheSelected;
        LinearLayout llFindPsn;
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
        TextView mTvRepairType;
        TextView mTvUrgency;
        TextView mTvState;
        TextView mTvFindPsn;
        TextView mTvTelephone;
        ImageView ivPhoneCall;
        TextView mTvFreeze;
        OnViewFlowListener mOnViewFlowListener;
        TextView item_hospital;
        ImageView iv_time;   //超时
        private int position;
        private FailureBill failureBill;

        public ManageCenterListViewHolder(View itemView,
                                          ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                                          ClickRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener,
                                          OnViewFlowListener onViewFlowListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            mOnViewFlowListener = onViewFlowListener;
            mTvDept = itemView.findViewById(R.id.item_dept);
            mTvEquipCode = itemView.findViewById(R.id.item_equip_code);
            mTvEquipName = itemView.findViewById(R.id.item_equip_name);
            mTvTime = itemView.findViewById(R.id.item_time);
            mTvFailureDesc = itemView.findViewById(R.id.item_failure_desc);
            mTvRepairType = itemView.findViewById(R.id.item_repair_type);
            mTvUrgency = itemView.findViewById(R.id.item_urgency);
            mTvState = itemView.findViewById(R.id.item_state);
            llFindPsn = itemView.findViewById(R.id.ll_find_psn);
            mTvFindPsn = itemView.findViewById(R.id.item_find_psn);
            mTvTelephone = itemView.findViewById(R.id.item_telephone);
            ivPhoneCall = itemView.findViewById(R.id.iv_phone_call);
            mTvFreeze = itemView.findViewById(R.id.item_freeze);
            item_hospital = itemView.findViewById(R.id.item_hospital);
            iv_time = itemView.findViewById(R.id.iv_time);
            // The timeout icon is looked up again here, and its clicks go to onClickCheckFlow.
            itemView.findViewById(R.id.iv_time).setOnClickListener(this::onClickCheckFlow);
            ivPhoneCall.setOnClickListener(v -> {
                callTelephone(v.getContext());
            });
        }

        /**
         * Dials only once a bill has been bound and its phone number is not empty. The number is
         * trimmed before it is put into the tel: URI.
         */
        private void callTelephone(Context context) {
            if (failureBill != null && !TextUtils.isEmpty(failureBill.getTelephone())) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + failureBill.getTelephone().trim()));
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }

        protected void onClickCheckFlow(View v) {
            // A null listener makes the tap do nothing. The position passed on is the one from
            // this holder's last bind.
            if (mOnViewFlowListener != null)
                mOnViewFlowListener.onItemClickViewFlow(v, position);
        }
    }
}
