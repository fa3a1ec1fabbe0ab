/*
 * Renders a management list of failure bills, each row with a checkbox, descriptive fields, a dial
 * icon and dispatch and flow buttons. Selection is kept in one SparseBooleanArray keyed by bill id
 * rather than by row position, so checks survive scrolling and view recycling. The adapter hands
 * that array and its three listeners to every holder in onCreateViewHolder. Holders write the
 * array on checkbox clicks and report whether every row is now checked. onBindViewHolder reads the
 * array back, selectAll and getSelectedIds use the same instance, and setData clears it.
 */
package com.welvitix.failureport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageCenterListAdapter extends BaseClickableAdapter<FailureBill,
        ManageCenterListAdapter.ManageCenterListViewHolder> {

    private final static String TAG = "ManageCenterListAdapter";

    // 缓存每一项选中状态标记
    SparseBooleanArray mCacheSelected;

    /**
     * These three listeners are read only in onCreateViewHolder and copied into each holder, so
     * the setters must run before holders are created; holders built earlier keep whatever
     * listener was set at that time.
     */
    OnDispatchListener mOnDispatchListener;

    OnViewFlowListener mOnViewFlowListener;

    OnCheckChangedListener mOnCheckChangedListener;



    int platformType;
    String serverPort;

    public ManageCenterListAdapter(Context context) {
        super(context);
        BaseApplication.getAppContext();
        mCacheSelected = new SparseBooleanArray();
        // Platform type and server port are read once from the login info when the adapter is
        // built, so later changes to that info are not seen by this instance.
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    @Override
    public void setData(List<FailureBill> data) {
        // Selection is cleared on every new list, because ids left from the old list would
        // otherwise be returned by getSelectedIds and counted by the holder's all-selected check.
        super.setData(data);
        // 重置选中状态
        if(mCacheSelected != null) {
            mCacheSelected.clear();
        }
    }

    /**
     * 全选或全不选
     */
    public void selectAll(boolean isSelectAll) {
        // With an empty list nothing is written and no refresh happens. Deselecting stores false
        // under each id rather than removing it, which is why getSelectedIds filters on the value.
        final int size = getItemCount();
        if(size > 0) {
            for (FailureBill bill : mData) {
                int failureBillId = (int) bill.getFailureBillId();
                mCacheSelected.put(failureBillId, isSelectAll);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的数据的Id
     */
    public List<Long> getSelectedIds() {
        // SparseBooleanArray keeps its keys in ascending order, so ids come back sorted by id
        // rather than in list order, and entries holding false are skipped; e.g. {3:true, 7:false,
        // 9:true} gives [3, 9].
        List<Long> ids = new ArrayList<>();
        final int size = mCacheSelected.size();
        for (int i = 0; i < size; i++) {
            if(mCacheSelected.valueAt(i)) {
                ids.add((long) mCacheSelected.keyAt(i));
            }
        }
        return ids;
    }


    public void setOnDispatchListener(OnDispatchListener l) {
        this.mOnDispatchListener = l;
    }

    public void setOnViewFlowListener(OnViewFlowListener l) {
        this.mOnViewFlowListener = l;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener l) {
        this.mOnCheckChangedListener = l;
    }

    @Override
    public ManageCenterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_manage_center_list, parent, false);
        // The holder receives the adapter's own selection array rather than a copy, so a checkbox
        // click in any row updates the state that getSelectedIds and later binds read.
        return new ManageCenterListViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener,
               mOnDispatchListener, mOnViewFlowListener,mOnCheckChangedListener,mCacheSelected);
    }

    @Override
    public void onBindViewHolder(ManageCenterListViewHolder holder, int position) {
        FailureBill failureBill = mData.get(position);
        // Position and bill are stored on the holder so its click handlers know which row they
        // belong to, and a recycled holder picks up the new row here.
        holder.position = position;
        holder.failureBill = failureBill;

        holder.mTvDept.setText(StringUtils.ifNull(failureBill.getFindDepartment(), "无"));
        holder.mTvEquipCode.setText(failureBill.getEquipCode());
        holder.mTvEquipName.setText(failureBill.getEquipName());
        holder.mTvTime.setText(StringUtils.tranc(failureBill.getFindTime(), "", 10));
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(failureBill.getFailureDesc(), "无"));
        holder.mTvState.setVisibility(View.VISIBLE);
        holder.mTvState.setText("流程状态：" + getStateText(failureBill.getStatus()));
        // A repair type of 0 shows 台账报修, any other non-null value shows 非台账报修, and null hides the
        // view.
        if (failureBill.getEquipRepairType() != null) {
            holder.mTvRepairType.setVisibility(View.VISIBLE);
            holder.mTvRepairType.setText(failureBill.getEquipRepairType() == 0 ? "台账报修" : "非台账报修");
        } else
            holder.mTvRepairType.setVisibility(View.GONE);

        // Only the string "1" counts as urgent. A null urgency hides the label and leaves urgent
        // false, and any other non-null value shows 普通.
        boolean urgent = "1".equals(failureBill.getUrgency());
        if (failureBill.getUrgency() != null) {
            holder.mTvUrgency.setVisibility(View.VISIBLE);
            String emergency = "紧急程度：" + (urgent ? "紧急" : "普通");
            // The span starts at index 5 because the prefix 紧急程度： is five characters, so only the
            // word after it turns red; e.g. 紧急程度：紧急 has length 7 and the span covers indices 5 and
            // 6.
            if (urgent) {
                //字符串样式构建
                SpannableString spannableString = new SpannableString(emergency);
                //前景色设置
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed));
                //将前景色设置到指定范围
                spannableString.setSpan(colorSpan, 5, emergency.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //将spannableString设置给特定TextView
                holder.mTvUrgency.setText(spannableString);

            } else {
                holder.mTvUrgency.setText(emergency);
            }
        } else
            holder.mTvUrgency.setVisibility(View.GONE);


        // The colour is set on every bind in both cases, because a recycled view would otherwise
        // keep the red from an earlier urgent row; non-urgent rows use opaque black.
        holder.mTvEquipCode.setTextColor(urgent ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed) : 0xFF000000);

        String findPsn = failureBill.getFindPsn();
        String telephone = failureBill.getTelephone();
        // The contact row is hidden only when both name and phone are empty. Otherwise each part
        // shows on its own, and the dial icon follows the phone number.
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

        // Ids missing from the cache read as false, so new rows start unchecked. The check must be
        // reset on each bind because a recycled checkbox keeps its previous state.
        holder.mChbSelect.setChecked(mCacheSelected.get((int) failureBill.getFailureBillId()));
        // The hospital label shows for any non-null name, including an empty one.
        if (failureBill.compName != null) {
            holder.item_hospital.setVisibility(View.VISIBLE);

            holder.item_hospital.setText(failureBill.compName);
        } else {
            holder.item_hospital.setVisibility(View.GONE);
        }
    }

    /**
     * Status codes with no case, such as 2, fall through to their number as text, so 2 shows as
     * "2".
     */
    private static String getStateText(int status) {
        switch (status) {
            case 0:
                return "草稿";
            case 1:
                return "新建";
            case 3:
                return "审核";
            case 4:
                return "待执行";
            case 5:
                return "执行中";
            case 6:
                return "待关闭";
            case 7:
                return "关闭";
            case 10:
                return "填报";
            case 20:
                return "已转工单";
            case 30:
                return "已消除";
            case 40:
                return "已撤销";
            case 61:
                return "验收";
            default:
                return String.valueOf(status);
        }
    }

    // 点击派工
    public interface OnDispatchListener {
        void onItemClickDispatch(View view, int position);
    }

    // 进入查看流程界面
    public interface OnViewFlowListener {
        void onItemClickViewFlow(View view, int position);
    }

    // 多项选中之后，对应的全选状态更改
    public interface OnCheckChangedListener {
        void onCheckTotalItems(boolean isCheck);
    }


    /**
     * The holder is an inner class so that onCheckBoxClick can call the adapter's getItemCount.
     */
    public class ManageCenterListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        /**
         * This is the position from the last bind and is the value passed to the dispatch and flow
         * callbacks.
         */
        private int position;
        private FailureBill failureBill;

        CheckBox mChbSelect;
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
        TextView mTvRepairType;
        TextView mTvUrgency;
        TextView mTvState;
        LinearLayout llFindPsn;
        TextView mTvFindPsn;
        TextView mTvTelephone;
        ImageView ivPhoneCall;
        DrawableCenterTextView mBtnFlow;
        DrawableCenterTextView mBtnDispatch;
        TextView item_hospital;

        OnDispatchListener mOnDispatchListener;
        OnViewFlowListener mOnViewFlowListener;
        OnCheckChangedListener mOnCheckChangedListener;
        SparseBooleanArray mCacheSelected;

        public ManageCenterListViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                                          ClickRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener,
                                          OnDispatchListener onDispatchListener, OnViewFlowListener onViewFlowListener,
                                          OnCheckChangedListener onCheckChangedListener, SparseBooleanArray cacheSelected) {
            super(itemView, itemClickListener, itemLongClickListener);
            this.mOnDispatchListener = onDispatchListener;
            this.mOnViewFlowListener = onViewFlowListener;
            this.mOnCheckChangedListener = onCheckChangedListener;
            this.mCacheSelected = cacheSelected;
            mChbSelect = (CheckBox) itemView.findViewById(R.id.item_chb);
            mTvDept = (TextView) itemView.findViewById(R.id.item_dept);
            mTvEquipCode = (TextView) itemView.findViewById(R.id.item_equip_code);
            mTvEquipName = (TextView) itemView.findViewById(R.id.item_equip_name);
            mTvTime = (TextView) itemView.findViewById(R.id.item_time);
            mTvFailureDesc = (TextView) itemView.findViewById(R.id.item_failure_desc);
            mTvRepairType = (TextView) itemView.findViewById(R.id.item_repair_type);
            mTvUrgency = (TextView) itemView.findViewById(R.id.item_urgency);
            mTvState = (TextView) itemView.findViewById(R.id.item_state);
            llFindPsn = (LinearLayout) itemView.findViewById(R.id.ll_find_psn);
            mTvFindPsn = (TextView) itemView.findViewById(R.id.item_find_psn);
            mTvTelephone = (TextView) itemView.findViewById(R.id.item_telephone);
            ivPhoneCall = (ImageView) itemView.findViewById(R.id.iv_phone_call);
            mBtnFlow = (DrawableCenterTextView) itemView.findViewById(R.id.btn_check_flow);
            mBtnDispatch = (DrawableCenterTextView) itemView.findViewById(R.id.btn_dispatch);
            item_hospital = (TextView) itemView.findViewById(R.id.item_hospital);

            // A CheckBox toggles itself before its click listener runs, so onCheckBoxClick sees
            // the new checked state.
            itemView.findViewById(R.id.item_chb).setOnClickListener(v -> onCheckBoxClick((CheckBox) v));
            itemView.findViewById(R.id.btn_dispatch).setOnClickListener(this::onClickDispatch);
            itemView.findViewById(R.id.btn_check_flow).setOnClickListener(this::onClickCheckFlow);
            ivPhoneCall.setOnClickListener(view -> callTelephone(view.getContext()));
        }

        // 打开拨号界面
        private void callTelephone(Context context) {
            // Nothing happens before a bill is bound or when its phone is empty. ACTION_DIAL only
            // opens the dialer with the trimmed number and does not place the call.
            if (failureBill != null && !TextUtils.isEmpty(failureBill.getTelephone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + failureBill.getTelephone().trim()));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }

        /**
         * 1.更新选中状态到集合
         * 2.更新全选的选中状态
         */
        protected void onCheckBoxClick(CheckBox chb) {
            Log.e(TAG, "onCheckBoxClick: ");
            // The all-selected flag is computed only when the box becomes checked; unchecking
            // always reports false. For example, with 3 rows and 2 already checked, checking the
            // third makes the counter 3, which equals getItemCount, so true is reported.
            boolean checked = chb.isChecked();
            mCacheSelected.put((int) failureBill.getFailureBillId(), checked);
            boolean isAllSelected = false;
            if (checked && mCacheSelected != null) {
                int counter = 0;
                for (int i = 0; i < mCacheSelected.size(); i++) {
                    if (mCacheSelected.valueAt(i)) counter++;
                }
                isAllSelected = counter == getItemCount();
            }
            if (mOnCheckChangedListener != null) {
                mOnCheckChangedListener.onCheckTotalItems(isAllSelected);
            }
        }

        protected void onClickDispatch(View v) {
            if (mOnDispatchListener != null) {
                mOnDispatchListener.onItemClickDispatch(v, position);
            }
        }

        protected void onClickCheckFlow(View v) {
            if (mOnViewFlowListener != null) {
                mOnViewFlowListener.onItemClickViewFlow(v, position);
            }
        }
    }
}
