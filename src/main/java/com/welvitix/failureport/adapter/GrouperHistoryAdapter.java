/*
 * Shows history work notes as plain rows of department, equipment code, name, time and
 * description. Selection state lives in a SparseBooleanArray keyed by woHId cast to int: setData
 * clears it, selectAll sets it for rows with status below 5, and getSelectedIds lists the keys
 * that are true. Every holder gets a reference to the same map. Platform type and server port come
 * from the login info when the adapter is constructed.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrouperHistoryAdapter extends BaseClickableAdapter<HisWorknote, GrouperHistoryAdapter.GrouperHistoryHolder> {

    String serverPort;
    int platformType;
    private final Drawable ICON_CANCEL_ENABLE;
    private final Drawable ICON_CANCEL_DISABLE;
    SparseBooleanArray mCacheSelected;
    public GrouperHistoryAdapter(Context context) {
        super(context);
        ICON_CANCEL_ENABLE = context.getResources().getDrawable(R.drawable.ic_cancel);
        // Bounds come from the drawable's minimum size, which setCompoundDrawables needs in order
        // to draw it.
        ICON_CANCEL_ENABLE.setBounds(new Rect(0, 0, ICON_CANCEL_ENABLE.getMinimumWidth(), ICON_CANCEL_ENABLE.getMinimumHeight()));

        ICON_CANCEL_DISABLE = context.getResources().getDrawable(R.drawable.ic_cancel_disable);
        ICON_CANCEL_DISABLE.setBounds(new Rect(0, 0, ICON_CANCEL_DISABLE.getMinimumWidth(), ICON_CANCEL_DISABLE.getMinimumHeight()));
        // One map shared with every holder created by onCreateViewHolder.
        mCacheSelected = new SparseBooleanArray();
        BaseApplication.getAppContext();
        platformType=LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort=LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
    }

    @Override
    public void setData(List<HisWorknote> data) {
        // Cleared after new data because its keys belong to the previous list's ids.
        super.setData(data);
        if (mCacheSelected!= null) {
            mCacheSelected.clear();
        }
    }

    /**
     * Only rows with status below 5 are changed; others keep their entry. For example, statuses 1
     * and 6 with true mark only the first id. Nothing happens on an empty list.
     */
    public void selectAll(boolean isSelectedAll) {
        if (getItemCount() > 0) {
            for (HisWorknote v : mData
            ) {
                if(v.status<5){
                    mCacheSelected.put((int) v.woHId, isSelectedAll);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Returns keys whose value is true, in ascending order because SparseBooleanArray sorts its
     * keys; for example {4:true, 8:false} gives [4].
     */
    public List<Long> getSelectedIds() {
        List<Long> selectedIds = new ArrayList<>();
        int size = mCacheSelected.size();
        for (int i = 0; i < size; i++) {
            if (mCacheSelected.valueAt(i)) {
                selectedIds.add((long) mCacheSelected.keyAt(i));
            }
        }
        return selectedIds;
    }

    @Override
    public GrouperHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder receives the adapter's item listeners and the shared selection map.
        return new GrouperHistoryHolder(mInflater.inflate(R.layout.item_failure_dispatch_list_history, parent, false),
                mOnItemClickListener, mOnItemLongClickListener,mCacheSelected);
    }

    @Override
    public void onBindViewHolder(final GrouperHistoryHolder holder, int position) {
        HisWorknote ticket = mData.get(position);
        holder.mTvDept.setText(StringUtils.ifNull(ticket.findDepartment, "无"));
        // The equipment code is set as-is, with no placeholder, unlike department and description.
        holder.mTvEquipCode.setText(ticket.equipCode);
        holder.mTvEquipName.setText(ticket.equipName);
        holder.mTvTime.setText(StringUtils.tranc(ticket.findTime, "",10));
        holder.mTvFailureDesc.setText("描述：" + StringUtils.ifNull(ticket.failureDesc, "无"));
    }

    public static class GrouperHistoryHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mTvDept;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;
       SparseBooleanArray mCacheSelected;

        public GrouperHistoryHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener,SparseBooleanArray cacheSelected) {
            super(view, onItemClickListener, longClickListener);
            mCacheSelected = cacheSelected;
            mTvDept = view.findViewById(R.id.item_dept);
            mTvEquipCode = view.findViewById(R.id.item_equip_code);
            mTvEquipName = view.findViewById(R.id.item_equip_name);
            mTvTime = view.findViewById(R.id.item_time);
            mTvFailureDesc = view.findViewById(R.id.item_failure_desc);
        }
    }
}
