/*
 * Shows one quote in detail and lets the user save, submit, approve or reject it. launchActivity
 * passes a QuoteItemEntity as a serializable extra; initViews reads it back, asks
 * QuoteDetailPresenter to load the detail by the quote's hid, binds the views and click handlers,
 * and covers the root layout with a skeleton placeholder. As a QuoteDetailView, the activity gets
 * loadQuoteDetailSuccess, which stores the QuoteDetailEntity, hides the skeleton and fills every
 * section, while the action buttons call changeState or quoteApprove, and success of either closes
 * the screen. The links to the work order, history, attachments and flow list check mEntity, so
 * they do nothing until the detail has arrived.
 */
package com.welvitix.quote.quotedetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.utils.PopWindowUtils;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.quote.AttachedActivity;
import com.welvitix.quote.FlowListActivity;
import com.welvitix.quote.QuoteHistoryActivity;
import com.welvitix.quote.R;
import com.welvitix.quote.entity.QuoteDetailEntity;
import com.welvitix.quote.entity.QuoteItemEntity;
import com.welvitix.quote.utils.Utils;
import com.welvitix.quote.wodetail.WorkOrderDetailActivity;

public class QuoteDetailActivity extends Base2Activity implements QuoteDetailView {

	/**
	 * The extra key "entity" must match the key read in initViews.
	 */
	public static void launchActivity(Context context, QuoteItemEntity entity) {
		Intent intent = new Intent(context, QuoteDetailActivity.class);
		intent.putExtra("entity", entity);
		context.startActivity(intent);
	}

	private QuoteDetailPresenter mPresenter = new QuoteDetailPresenter();
	private QuoteDetailEntity mEntity;
	/**
	 * The list item this screen was opened with; its isSave, isSubmit and isApprove flags decide
	 * which action buttons show, not the loaded detail.
	 */
	private QuoteItemEntity mQuoteItemEntity;

	private String mQuoteHid;
	private TextView tvCurrentState, tvStateTime, tvBillCode, tvVenName;
	private TextView tvApplyPsnName, tvApplyDate, tvQuoteHead;
	private TextView tvVenEng, tvWarranty;
	private TextView tvFindCompName, tvWoCode, tvFindTime;
	private TextView tvEquipName, tvModel, tvStartUpDate, tvEquipPrimMoney;

	private TextView tvTotalCost, tvSparepartCost, tvServiceCost, tvLabourCost, tvTotalHours;
	private RecyclerView rvPartList;
	private LinearLayout llBottomButtons;
	private TextView tvAgree, tvReject, tvSave, tvSubmit, tvWoDetail;
	private ConstraintLayout clRoot;
	private CardView cvHistory, cvAtt, cvLastSuggest;
	private NestedScrollView scrollview;
	private SkeletonScreen skeletonScreen;
	private EditText etLastSuggest;
    private LinearLayout llPartRoot;

	@Override
	protected int getLayoutId() {
		return R.layout.ft_quote_activity_quote_detail;
	}

	@Override
	protected void initViews() {
		// The activity must be started with an "entity" extra of this type, since getQuoteHid is
		// called on it with no null check.
		mQuoteItemEntity = (QuoteItemEntity) getIntent().getSerializableExtra("entity");
		mQuoteHid = mQuoteItemEntity.getQuoteHid();
		// The request starts before the views and skeletonScreen are assigned; the result
		// callbacks use both, so results must be delivered after initViews returns.
		mPresenter.loadQuoteDetail(mQuoteHid);
		tvCurrentState = findViewById(R.id.tv_current_state);
		tvStateTime = findViewById(R.id.tv_state_time);
		tvBillCode = findViewById(R.id.tvBillCode);
		tvVenName = findViewById(R.id.tv_ven_name);
		tvApplyPsnName = findViewById(R.id.tv_apply_psn_name);
		tvApplyDate = findViewById(R.id.tv_apply_date);
		tvQuoteHead = findViewById(R.id.tv_quote_head);
		tvVenEng = findViewById(R.id.tvVenEng);
		tvWarranty = findViewById(R.id.tvWarranty);
		tvFindCompName = findViewById(R.id.tv_find_comp_name);
		tvWoCode = findViewById(R.id.tvWoCode);
		tvFindTime = findViewById(R.id.tv_find_time);
		tvEquipName = findViewById(R.id.tv_equip_name);
		tvModel = findViewById(R.id.tv_model);
		tvStartUpDate = findViewById(R.id.tv_start_up_date);
		tvEquipPrimMoney = findViewById(R.id.tv_equip_prim_money);

		tvTotalCost = findViewById(R.id.tv_total_cost);
		tvSparepartCost = findViewById(R.id.tv_sparepart_cost);
		tvServiceCost = findViewById(R.id.tv_service_cost);
		tvLabourCost = findViewById(R.id.tv_labour_cost);
		tvTotalHours = findViewById(R.id.tv_total_hours);

		rvPartList = findViewById(R.id.rvPartList);
		TextView tvBtnProcess = findViewById(R.id.tv_btn_process);

		llBottomButtons = findViewById(R.id.ll_bottom_buttons);
		tvAgree = findViewById(R.id.tv_agree);
		tvReject = findViewById(R.id.tv_reject);
		tvSave = findViewById(R.id.tv_save);
		tvSubmit = findViewById(R.id.tv_submit);
		scrollview = findViewById(R.id.scrollview);
		clRoot = findViewById(R.id.cl_root);
		cvLastSuggest = findViewById(R.id.cvLastSuggest);
		etLastSuggest = findViewById(R.id.et_last_suggest);
		tvWoDetail = findViewById(R.id.tv_wo_detail);

		tvSubmit.setOnClickListener(v -> submit());
		tvSave.setOnClickListener(v -> save());
		tvAgree.setOnClickListener(v -> agree());
		tvReject.setOnClickListener(v -> reject());
		tvWoDetail.setOnClickListener(v -> {
			if (mEntity != null) WorkOrderDetailActivity.launchActivity(this, mEntity.getWoHid());
		});

		cvHistory = findViewById(R.id.cv_history);
		cvHistory.setOnClickListener(v -> {
			if (mEntity != null) QuoteHistoryActivity.launchActivity(this, mEntity);
		});
		cvAtt = findViewById(R.id.cv_att);
        llPartRoot = findViewById(R.id.ll_part_root);
		cvAtt.setOnClickListener(v -> {
			if (mEntity != null) AttachedActivity.launchActivity(this, mEntity);
		});
		tvBtnProcess.setOnClickListener(v -> {
			if (mEntity != null) FlowListActivity.launchActivity(this, mEntity);
		});

		// The placeholder stays over clRoot until either load callback hides it.
		skeletonScreen =
				Skeleton.bind(clRoot)
						.load(R.layout.ft_quote_activity_quote_detail_place_holer)
						.show();
	}

	@Override
	protected void toolBarConfig(Toolbar toolbar) {
		toolbar.setTitle(R.string.ft_quote_detail_title);
	}

	/**
	 * Sends the trimmed suggestion text with code "1", falling back to "提交" when it is blank: "
	 * ok " is sent as "ok", and "   " is sent as "提交".
	 */
	private void submit() {
		String content = etLastSuggest.getText().toString().trim();
		content = TextUtils.isEmpty(content) ? "提交" : content;
		mPresenter.changeState("1", mQuoteHid, content);
	}

	/**
	 * Same as submit, but with code "0" and the fallback "保存".
	 */
	private void save() {
		String content = etLastSuggest.getText().toString().trim();
		content = TextUtils.isEmpty(content) ? "保存" : content;
		mPresenter.changeState("0", mQuoteHid, content);
	}

	/**
	 * Agree and reject send only codes "2" and "3" through quoteApprove; the suggestion text is
	 * not sent.
	 */
	private void agree() {
		mPresenter.quoteApprove("2", mQuoteHid);
	}

	private void reject() {
		mPresenter.quoteApprove("3", mQuoteHid);
	}

	@Override
	public void loadQuoteDetailSuccess(QuoteDetailEntity entity) {
		mEntity = entity;
		skeletonScreen.hide();
		tvCurrentState.setText(Utils.checkStringNull(entity.getStateName()));
		tvStateTime.setText(Utils.checkStringNull(entity.getStateTime()));
		tvBillCode.setText(Utils.checkStringNull(entity.getBillCode()));
		tvVenName.setText(Utils.checkStringNull(entity.getVenName()));
		tvApplyPsnName.setText(Utils.checkStringNull(entity.getApplyPsnName()));
		tvApplyDate.setText(Utils.checkDateString(entity.getApplyDeptDate()));
		tvQuoteHead.setText(Utils.checkStringNull(entity.getQuoteHead()));
		tvVenEng.setText(Utils.checkStringNull(entity.getVenEng()));
		// A tap on the engineer name opens the phone-call popup only when a phone number is
		// present; otherwise the view gets no click listener.
		if (!TextUtils.isEmpty(entity.getVenPhone())) {
			tvVenEng.setOnClickListener(v -> PopWindowUtils.showPopWindowPhoneCall(clRoot, this, null, entity.getVenPhone()));
		}
		// woHInfo and costInfo are read without a null check, so the loaded detail must carry
		// both.
		QuoteDetailEntity.WoHInfoEntity woHInfo = entity.getWoHInfo();
		// Company and department are joined with a hyphen, so "A" and "B" show as "A-B".
		tvFindCompName.setText(Utils.checkStringNull(woHInfo.getFindCompName() + "-" + woHInfo.getFindDeptName()));
		tvWoCode.setText(Utils.checkStringNull(woHInfo.getWoCode()));
		tvFindTime.setText(Utils.checkStringNull(woHInfo.getFindTime()));
		tvEquipName.setText(Utils.checkStringNull(woHInfo.getEquipName()));
		tvModel.setText(Utils.checkStringNull(woHInfo.getModel()));
		tvStartUpDate.setText(Utils.checkDateString(woHInfo.getStartUpDate()));
		tvWarranty.setText(Utils.checkDateString(woHInfo.getWarranty()));
		tvEquipPrimMoney.setText(Utils.formatMoneyString(woHInfo.getEquiPrimMoney()));


		QuoteDetailEntity.CostInfoEntity costInfo = entity.getCostInfo();
		tvTotalCost.setText(Utils.formatMoneyString(costInfo.getTotalCost()));
		tvSparepartCost.setText(Utils.formatMoneyString(costInfo.getSparepartCost()));
		tvServiceCost.setText(Utils.formatMoneyString(costInfo.getServiceCost()));
		tvLabourCost.setText(Utils.formatMoneyString(costInfo.getLabourCost()));
		tvTotalHours.setText(Utils.checkStringNull(costInfo.getTotalHours()));

		// Putting the constant first keeps the check working when the flag is null; any value
		// other than "1" hides the history card.
		if (!"1".equals(entity.getIsHaveQuoteHistory())) {
			cvHistory.setVisibility(View.GONE);
		}
		// An empty part list hides the whole parts section; otherwise the adapter shows the
		// entity's own list.
		if (entity.getPartList().size() == 0) {
			llPartRoot.setVisibility(View.GONE);
		} else {
			rvPartList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
			rvPartList.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_fat_2dp));
			rvPartList.setAdapter(new PartListAdapter(entity.getPartList()));
		}

		if (!"1".equals(entity.getQuoteAttach())) {
			cvAtt.setVisibility(View.GONE);
		}

		// States 1, 2 and 3 hide the suggestion card. State 10 leaves it editable for save and
		// submit to read. Any other state shows the previous history text read-only, or hides the
		// card when there is none.
		if (1 == mEntity.getState() || 2 == mEntity.getState() || 3 == mEntity.getState()) {
			cvLastSuggest.setVisibility(View.GONE);
		} else {
			if (10 == mEntity.getState()) {
				etLastSuggest.setEnabled(true);
			} else {
				if (TextUtils.isEmpty(entity.getQuoteHistory())) {
					cvLastSuggest.setVisibility(View.GONE);
				} else {
					etLastSuggest.setText(entity.getQuoteHistory());
					etLastSuggest.setEnabled(false);
					etLastSuggest.setFocusable(false);
				}
			}
		}

		// The flags are checked in order and the first "1" wins: with isSave and isApprove both
		// "1", only Save shows. With none set, the whole button bar is hidden.
		llBottomButtons.setVisibility(View.VISIBLE);
		if ("1".equals(mQuoteItemEntity.getIsSave())) {
			tvSave.setVisibility(View.VISIBLE);
			tvSubmit.setVisibility(View.GONE);
			tvReject.setVisibility(View.GONE);
			tvAgree.setVisibility(View.GONE);
		} else if ("1".equals(mQuoteItemEntity.getIsSubmit())) {
			tvSave.setVisibility(View.GONE);
			tvSubmit.setVisibility(View.VISIBLE);
			tvReject.setVisibility(View.GONE);
			tvAgree.setVisibility(View.GONE);
		} else if ("1".equals(mQuoteItemEntity.getIsApprove())) {
			tvSave.setVisibility(View.GONE);
			tvSubmit.setVisibility(View.GONE);
			tvReject.setVisibility(View.VISIBLE);
			tvAgree.setVisibility(View.VISIBLE);
		} else {
			llBottomButtons.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadQuoteDetailFailure(String message) {
		// On failure the views stay empty and mEntity stays null, so the navigation clicks do
		// nothing.
		skeletonScreen.hide();
		showToast(message);
	}

	@Override
	public void changeStateSuccess(NetBase2Entity base2Entity) {
		// Both success callbacks show the same toast and close the screen.
		showToast("提交成功");
		finish();
	}

	@Override
	public void changeStateFailure(String message) {
		// On failure the screen stays open, so the user can try the action again.
		showToast(message);
	}

	@Override
	public void quoteApproveSuccess(NetBase2Entity base2Entity) {
		showToast("提交成功");
		finish();
	}

	@Override
	public void quoteApproveFailure(String message) {
		showToast(message);
	}
}
