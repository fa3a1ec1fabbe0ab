/*
 * Shows the repair history records for one piece of equipment inside a lazily loaded fragment. The
 * controller attaches through setCallback, reads the equipment id from getEquipIdParam, and pushes
 * its state back through showRepaireHisLoading, showNoNetwork, updateRepaireHisList or showError.
 * SwitcherHelper wraps the RecyclerView and switches between the loading, empty, no-network and
 * data views, handing lists to RepairHisAdapter. setCallback has to run before the fragment first
 * becomes visible or the empty view is tapped, because both paths call mCallback directly.
 */
package com.welvitix.failureport.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.controller.EquipRepairHisController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.AutoSplitTextView;

import java.util.List;

public class EquipRepairHisFragment extends BaseLazyFragment<EquipRepairHisController.EquipRepairHisUi> implements EquipRepairHisController.EquipRepairHisUi {
    RecyclerView mRecyclerView;
    RepairHisAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    /**
     * Set only by setCallback, and every load request goes through it; it stays null until the
     * controller attaches.
     */
    private EquipRepairHisController.EquipRepairHisCallback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worknote_detail_part3;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        // The RecyclerView's own size does not depend on its contents, so adapter changes skip a
        // full relayout of the parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RepairHisAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //区块处理
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView).setEmpty(R.layout.view_empty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the load through the same callback that the first
                // lazy populate uses.
                mCallback.loadRepairHisList();
            }
        }).setLoading(R.layout.view_loading).setNoNetwork(R.layout.view_no_network, R.id.tv_refresh).setDataAdatper(mAdapter).create();
    }

    @Override
    public String getEquipIdParam() {
        // Reads the "equip_id" argument, so the fragment must be created with an arguments bundle
        // that holds this key.
        return getArguments().getString("equip_id");
    }

    @Override
    protected void onLazyPopulate(boolean isFirst) {
        super.onLazyPopulate(isFirst);
        // Later visibilities do not reload, so the list keeps whatever the last update delivered.
        if (isFirst)
            mCallback.loadRepairHisList();//懒加载，用户第一次可见时加载

    }

    @Override
    public void showRepaireHisLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    protected void onLazyTerminate() {

    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void updateRepaireHisList(List<RepairHisItem> listRepair) {
        // SwitcherHelper was built with mAdapter as its data adapter, so the adapter's setData and
        // isEmpty are what decide between the data and empty views.
        mSwitcherHelper.updateData(listRepair);
    }

    @Override
    public void showError(String msg) {
        // Only shows a toast; whatever view the switcher shows stays in place.
        ToastUtil.showToast(mActivity,msg);
    }

    @Override
    public void setCallback(EquipRepairHisController.EquipRepairHisCallback callback) {
        mCallback = callback;
    }

    /*
     * 检修记录盒子适配器
     * */
    class RepairHisAdapter extends RecyclerView.Adapter<RepairHisAdapter.RepairHisViewHolder> implements IDataAdapter<List<RepairHisItem>> {
        final LayoutInflater layoutInflater;
        /**
         * Stays null until setData runs; getItemCount and isEmpty both treat null as zero rows.
         */
        List<RepairHisItem> items;

        public RepairHisAdapter() {
            // Uses the fragment's activity, so the adapter can only be built once that activity is
            // set, as it is in onInitView.
            layoutInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public void setData(List<RepairHisItem> list) {
            this.items = list;
            notifyDataSetChanged(); //直接刷新所有item
        }

        @Override
        public boolean isEmpty() {
            // A null list and an empty list both count as empty.
            return items == null || items.isEmpty();
        }


        @Override
        public RepairHisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RepairHisViewHolder holder = new RepairHisViewHolder(layoutInflater.inflate(R.layout.item_repair_his_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RepairHisViewHolder holder, int position) {
            // position is always below getItemCount, so items is non-null whenever a row is bound.
            RepairHisItem item = items.get(position);
            holder.closeTime.setText("关闭时间：" + StringUtils.ifNull(item.close_time, "空"));
            holder.findTime.setText("发现时间：" + StringUtils.ifNull(item.find_time, "空"));
            // Unlike the text fields, the cost has no "空" fallback and goes straight to
            // floatLeftTwoUp.
            holder.cost.setText("实际总费用：" + StringUtils.floatLeftTwoUp(item.actual_total_cost));
            holder.fixDesc.setText("解决方案：" + StringUtils.ifNull(item.wo_desc, "空"));
            // On platformType 1 the engineer comes from service_eng, and bill_type is mapped so
            // that "1" shows 内修 and any other value, null included, shows 外修. Other platforms
            // print bill_type as is and take the name from service_name; for example, a bill_type
            // of null shows 检修类型：空.
            if (PreferenceHelper.getInstance().getLoginInfo().platformType==1) {
                holder.serviceName.setText("维修人：" + StringUtils.ifNull(item.service_eng, "无"));
                if("1".equals(item.bill_type)){
                    holder.overhualType.setText("检修类型：内修");
                } else {
                    holder.overhualType.setText("检修类型：外修");
                }
            } else {
                holder.overhualType.setText("检修类型：" + StringUtils.ifNull(item.bill_type, "空"));
                holder.serviceName.setText("维修人：" + StringUtils.ifNull(item.service_name, "无"));
            }
            holder.reason.setText("故障原因：" + StringUtils.ifNull(item.failure_reason_desc, "空"));
            holder.unfixReason.setText("未修复原因：" + StringUtils.ifNull(item.unfix_reason, "空"));
            holder.ven.setText("供应商：" + StringUtils.ifNull(item.ven, "空"));
            // The phone number has no label and falls back to an empty string, so a missing number
            // leaves the view blank.
            holder.telephone.setText(StringUtils.ifNull(item.telephone, ""));
            holder.failureDesc.setText("故障描述：" + StringUtils.ifNull(item.failure_desc, "无"));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Looks up every child view once per holder so that binding only sets text; the four long
         * text fields are cast to AutoSplitTextView.
         */
        class RepairHisViewHolder extends RecyclerView.ViewHolder {
            TextView closeTime;
            TextView findTime;
            TextView cost;
            AutoSplitTextView fixDesc;
            TextView overhualType;
            AutoSplitTextView reason;
            AutoSplitTextView unfixReason;
            TextView ven;
            TextView serviceName;
            TextView telephone;
            AutoSplitTextView failureDesc;

            public RepairHisViewHolder(View itemView) {
                super(itemView);
                closeTime = (TextView) itemView.findViewById(R.id.repair_item_close_time);
                findTime = (TextView) itemView.findViewById(R.id.repair_item_find_time);
                cost = (TextView) itemView.findViewById(R.id.repair_item_cost);
                fixDesc = (AutoSplitTextView) itemView.findViewById(R.id.repair_item_fix_desc);
                overhualType = (TextView) itemView.findViewById(R.id.repair_item_overhual_type);
                reason = (AutoSplitTextView) itemView.findViewById(R.id.repair_item_reason);
                unfixReason = (AutoSplitTextView) itemView.findViewById(R.id.repair_item_unfix_reason);
                ven = (TextView) itemView.findViewById(R.id.repair_item_ven);
                serviceName = (TextView) itemView.findViewById(R.id.repair_item_name);
                telephone = (TextView) itemView.findViewById(R.id.repair_item_telephone);
                failureDesc = (AutoSplitTextView) itemView.findViewById(R.id.repair_item_failure_desc);
            }
        }
    }
}
