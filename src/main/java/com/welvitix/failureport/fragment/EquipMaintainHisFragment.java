/*
 * Shows an equipment's maintenance history in a list that loads on demand. The lazy base class
 * calls onLazyPopulate, and only the first call asks the callback to load. getEquipIdParam exposes
 * the equipment id from the "equip_id" argument, and progress comes back through
 * showRepaireHisLoading, showNoNetwork, updateRepaireHisList or showError. List data goes through
 * SwitcherHelper into the inner adapter, which renders each MaintainHisItem as labelled text
 * lines. setCallback must be called before the first lazy population and before any tap on the
 * empty view, because both use the callback without a null check.
 */
package com.welvitix.failureport.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.MaintainHisItem;
import com.welvitix.failureport.controller.EquipMaintainHisController;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.AutoSplitTextView;

import java.util.List;

public class EquipMaintainHisFragment extends BaseLazyFragment<EquipMaintainHisController.EquipRepairHisUi>
		implements EquipMaintainHisController.EquipRepairHisUi{
	RecyclerView mRecyclerView;

	RepairHisAdapter mAdapter;
	SwitcherHelper mSwitcherHelper;

	private EquipMaintainHisController.EquipRepairHisCallback mCallback;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_maintainnote_detail_part3;
	}

	@Override
	protected void onInitView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerView);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mAdapter = new RepairHisAdapter();
		mRecyclerView.setAdapter(mAdapter);
		// Wraps the list so it can be swapped for empty, loading or no-network views, and data
		// passed to updateData is forwarded to mAdapter. Tapping the empty view asks the callback
		// to load again.
		mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
				.setEmpty(R.layout.view_empty, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.loadRepairHisList();
					}
				}).setLoading(R.layout.view_loading)
				.setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
				.setDataAdatper(mAdapter).create();
	}

	@Override
	public String getEquipIdParam() {
		// Assumes the fragment was created with arguments; with none this throws, and a missing
		// key yields null.
		return getArguments().getString("equip_id");
	}

	@Override
	protected void onLazyPopulate(boolean isFirstTime) {
		super.onLazyPopulate(isFirstTime);
		// Only the first population loads; later ones keep the list already shown.
		if(isFirstTime)
			mCallback.loadRepairHisList();
	}

	@Override
	protected void onLazyTerminate() {}

	@Override
	public void showRepaireHisLoading() {
		mSwitcherHelper.showLoading();
	}

	@Override
	public void showNoNetwork() {
		mSwitcherHelper.showNoNetwork();
	}

	@Override
	public void updateRepaireHisList(List<MaintainHisItem> list) {
		mSwitcherHelper.updateData(list);
	}

	@Override
	public void showError(String message) {
		ToastUtil.showToast(mActivity, message);
	}

	/**
	 * Declared as an inner class so it can use the fragment's mActivity for its inflater. It
	 * implements IDataAdapter so SwitcherHelper can pass it data and ask whether it is empty.
	 */
	class RepairHisAdapter extends RecyclerView.Adapter<RepairHisAdapter.RepairHisViewHolder>
			implements IDataAdapter<List<MaintainHisItem>>{

		List<MaintainHisItem> items;
		final LayoutInflater layoutInflater;

		public RepairHisAdapter(){
			layoutInflater = LayoutInflater.from(mActivity);
		}

		@Override
		public void setData(List<MaintainHisItem> list) {
			items = list;
			notifyDataSetChanged();
		}

		@Override
		public boolean isEmpty() {
			// A null list and an empty list both count as empty.
			return items == null || items.isEmpty();
		}

		@NonNull
		@Override
		public RepairHisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new RepairHisViewHolder(layoutInflater.inflate(R.layout.item_maintain_his_list, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RepairHisViewHolder holder, int position) {
			MaintainHisItem bean = items.get(position);
			// Each line is a fixed label followed by the field value passed through
			// StringUtils.ifNull with a fallback text. The plan time joins begin and end with a
			// hyphen, so begin 08:00 and end 17:00 give 08:00-17:00.
			holder.planTime.setText("计划时间：" + StringUtils.ifNull(bean.plan_begin_time+"-"+bean.plan_end_time, "空"));
			holder.finishTime.setText("完工时间：" + StringUtils.ifNull(bean.actual_end_time, "空"));
			holder.wotype.setText("工单类型：" + StringUtils.ifNull(bean.code_name, "空"));
			holder.manufacture.setText("供应商：" + StringUtils.ifNull(bean.ven, "空"));
			holder.maintainer.setText("保养人：" + StringUtils.ifNull(bean.service_eng, "空"));
			holder.telephone.setText("电话：" + StringUtils.ifNull(bean.telephone, "空"));
			holder.wonotes.setText("保养工单记录：" + StringUtils.ifNull(bean.wo_desc, "空"));
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Looks up each field view once per inflated row, so binding does not search the layout
		 * again.
		 */
		class RepairHisViewHolder extends RecyclerView.ViewHolder{

			TextView planTime;
			TextView finishTime;
			TextView wotype;
			TextView manufacture;
			TextView maintainer;
			TextView telephone;
			/**
			 * The notes line is an AutoSplitTextView, so the view with this id in the row layout
			 * must be of that type or the cast fails.
			 */
			AutoSplitTextView wonotes;

			public RepairHisViewHolder(View view){
				super(view);
				planTime = (TextView) view.findViewById(R.id.maintain_item_plan_time);
				finishTime = (TextView) view.findViewById(R.id.maintain_item_finish_time);
				wotype = (TextView) view.findViewById(R.id.maintain_item_wotype);
				manufacture = (TextView) view.findViewById(R.id.maintain_item_manufacture);
				maintainer = (TextView) view.findViewById(R.id.maintain_item_maintainer);
				telephone = (TextView) view.findViewById(R.id.maintain_item_telephone);
				wonotes = (AutoSplitTextView) view.findViewById(R.id.maintain_item_wonotes);
			}
		}

	}

	@Override
	public void setCallback(EquipMaintainHisController.EquipRepairHisCallback callback) {
		this.mCallback = callback;
	}
}
