/*
 * Lists fault work notes for dispatch, each row having a checkbox, a dispatch button and a
 * flow-view button. The selection state lives in one SparseBooleanArray keyed by each note's id
 * cast to int. The adapter and every holder share this same array: bind reads it, checkbox clicks
 * and selectAll write it, and getSelectedIds reads it back. Holders receive the listener
 * references when they are created and, on click, report the adapter position saved at bind time.
 * setData clears the selection so that stale ids from the previous list do not count.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrouperFailureDispatchAdapter extends BaseClickableAdapter<Worknote, GrouperFailureDispatchAdapter.FailureDispatchViewHolder> {
    OnDispatchListener mOnDispatchListener;
    OnViewFlowListener mOnViewFlowListener;
    OnCheckChangedListener mOnCheckChangedListener;
    /**
     * Keys are woHId values cast to int, and values are the checked state. An entry that is
     * unchecked stays in the array as false rather than being removed.
     */
    SparseBooleanArray mCacheSelected = new SparseBooleanArray();
    int platformType;
    String serverPort;

    public GrouperFailureDispatchAdapter(Context context) {
        super(context);
        BaseApplication.getAppContext();
        // The platform type and server port are read once from the login info when the adapter is
        // built and are not refreshed afterwards.
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    @Override
    public void setData(List<Worknote> datas) {
        super.setData(datas);
        // Clearing keeps the same array instance. Replacing it would leave existing holders
        // writing into the old array.
        if (mCacheSelected != null) {
            mCacheSelected.clear();
        }
    }

    // 全部选中或全部非选中
    public void selectAll(boolean select) {
        // With no items, nothing changes and no refresh is triggered. Otherwise, every note in the
        // current data gets the same state.
        final int count = getItemCount();
        if (count > 0) {
            for (Worknote e : mData) {
                mCacheSelected.put((int) e.woHId, select);
            }
            notifyDataSetChanged();
        }
    }

    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        // Only entries whose value is true are returned. Because SparseBooleanArray keeps its keys
        // sorted, the ids come back in ascending order of their int-cast values.
        for (int i = 0, iSize = mCacheSelected.size(); i < iSize; i++) {
            if (mCacheSelected.valueAt(i)) ids.add(Long.valueOf(mCacheSelected.keyAt(i)));
        }
        return ids;
    }

    /**
     * 故障代报
     */
    public interface OnDispatchListener {
        void onItemClickDispatch(View v, int position);
    }

    public void setOnDispatchListener(OnDispatchListener mOnDispatchListener) {
        this.mOnDispatchListener = mOnDispatchListener;
    }

    /**
     * 故障流程的查看
     */
    public interface OnViewFlowListener {
        void onItemClickViewFlow(View v, int position);
    }

    public void setOnViewFlowListener(OnViewFlowListener mOnViewFlowListener) {
        this.mOnViewFlowListener = mOnViewFlowListener;
    }

    /**
     * 选中状态改变
     */
    public interface OnCheckChangedListener {
        void onCheckTotalItems(boolean checkAll);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener mOnCheckChangedListener) {
        this.mOnCheckChangedListener = mOnCheckChangedListener;
    }

    @Override
    public GrouperFailureDispatchAdapter.FailureDispatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener references are copied into each holder here, so a setter called after
        // holders exist only affects holders created later.
        return new GrouperFailureDispatchAdapter.FailureDispatchViewHolder(
                mInflater.inflate(R.layout.item_failure_dispatch_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener,
                mOnDispatchListener, mOnViewFlowListener, mOnCheckChangedListener, mCacheSelected);
    }

    @Override
    public void onBindViewHolder(GrouperFailureDispatchAdapter.FailureDispatchViewHolder holder, int position) {
        final Worknote worknote = mData.get(position);
        // The position and note are saved on the holder because the button and checkbox handlers
        // read them when clicked.
        holder.position = position;
        holder.worknote = worknote;
        holder.mTvDept.setText(StringUtils.ifNull(worknote.findDepartment,"无"));
        holder.mTvEquipCode.setText("编码:" + StringUtils.ifNull(worknote.equipCode,"无"));
        holder.mTvEquipName.setText(worknote.equipName);
        holder.mTvTime.setText(StringUtils.tranc(worknote.findTime,"",10));
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(worknote.failureDesc,"无"));
        // When urgency is null, the urgency line is hidden. A value of "1" shows the urgent level
        // in red, and any other value shows the normal level.
        boolean isUrgent = "1".equals(worknote.urgency);
        if (worknote.urgency != null) {
            holder.mTvUrgency.setVisibility(View.VISIBLE);
            String strUrgency = "紧急程度：" + (isUrgent ? "紧急" : "普通");
            if(isUrgent) {
                SpannableString ss = new SpannableString(strUrgency);
                // Offset 5 is the length of the "紧急程度：" prefix, so only the level word is red.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed)), 5, strUrgency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTvUrgency.setText(ss);
            } else {
                holder.mTvUrgency.setText(strUrgency);
            }
        } else {
            holder.mTvUrgency.setVisibility(View.GONE);
        }
            //设备编码
        holder.mTvEquipCode.setTextColor(isUrgent ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorRed) : Color.BLACK);
        // An id with no entry reads as false, so notes that were never touched show unchecked.
        holder.mChbSelect.setChecked(mCacheSelected.get((int) worknote.woHId));

        // Only the exact value "1" counts as sent back and shows the reason text. Any other value
        // or null hides the reason and the back icon.
        if (worknote.isBack != null && "1".equals(worknote.isBack)) {
            holder.mTvBackReason.setVisibility(View.VISIBLE);
            holder.mTvBackReason.setText(worknote.backNote);
        } else {
            holder.mIvBack.setVisibility(View.INVISIBLE);
            holder.mTvBackReason.setVisibility(View.GONE);
        }

        // The hospital name line appears only when compName is non-null. An empty string still
        // shows an empty line.
        if (worknote.compName != null) {
            holder.item_hospital.setVisibility(View.VISIBLE);
            holder.item_hospital.setText(worknote.compName);
        } else {
            holder.item_hospital.setVisibility(View.GONE);
        }
    }

    /**
     * The holder is an inner class, so getItemCount in its checkbox handler refers to the
     * enclosing adapter's count.
     */
    public class FailureDispatchViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        OnDispatchListener mOnDispatchListener;
        OnViewFlowListener mOnViewFlowListener;
        OnCheckChangedListener mOnCheckChangedListener;
        SparseBooleanArray mCacheSelected;
        CheckBox mChbSelect;
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
        TextView mTvUrgency;
        TextView mTvBackReason;
        ImageView mIvBack;
        private int position;
        private Worknote worknote;
        TextView item_hospital;
        public FailureDispatchViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener,
                                         OnDispatchListener onDispatchListener, OnViewFlowListener onViewFlowListener,
                                         OnCheckChangedListener onCheckChangedListener, SparseBooleanArray cacheSelected) {
            super(itemView, onItemClickListener, onItemLongClickListener);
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
            mTvUrgency = (TextView) itemView.findViewById(R.id.item_urgency);
            mTvBackReason = (TextView) itemView.findViewById(R.id.item_failure_backReason);
            mIvBack = (ImageView) itemView.findViewById(R.id.iv_isback);
            item_hospital = (TextView) itemView.findViewById(R.id.item_hospital);

            // The three click handlers are wired once here. Each one reads the position or note
            // that the most recent bind stored.
            itemView.findViewById(R.id.btn_dispatch).setOnClickListener(this::onClickDispatch);
            itemView.findViewById(R.id.btn_check_flow).setOnClickListener(this::onClickCheckFlow);
            itemView.findViewById(R.id.item_chb).setOnClickListener((View v) ->
                    onCheckBoxClick((CheckBox) v));
        }

        protected void onClickDispatch(View v) {
            if (mOnDispatchListener != null) {
                mOnDispatchListener.onItemClickDispatch(v, this.position);
            }
        }

        protected void onClickCheckFlow(View v) {
            if (mOnViewFlowListener != null) {
                mOnViewFlowListener.onItemClickViewFlow(v, this.position);
            }
        }

        protected void onCheckBoxClick(CheckBox checBox) {
            final boolean check = checBox.isChecked();
            // The checkbox has already toggled itself when this runs, so its current state is the
            // new selection.
            mCacheSelected.put((int) worknote.woHId, check);
            boolean checkAll = false;
            if (check && mCacheSelected != null) {
                int count = 0;
                for (int i = 0, iSize = mCacheSelected.size(); i < iSize; i++) {
                    if (mCacheSelected.valueAt(i)) ++count;
                }
                // Only true entries are counted. For example, with 3 rows and 2 already checked,
                // checking the third makes the count 3, which reports checkAll as true. Unchecking
                // any row always reports false.
                if (count == getItemCount()) checkAll = true;
            }
            if (mOnCheckChangedListener != null) {
                mOnCheckChangedListener.onCheckTotalItems(checkAll);
            }
        }
    }
}
