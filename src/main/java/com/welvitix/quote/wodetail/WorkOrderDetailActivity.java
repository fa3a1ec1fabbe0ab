/*
 * Shows one work order's equipment and failure details, plus the equipment's service history.
 * initViews reads the work order id from the launching intent, covers the layout with a skeleton
 * placeholder and asks WorkOrderDetailPresenter to load. The presenter then calls back either
 * loadDetailSuccess, which fills the text fields and attaches EquipServiceAdapter, or
 * loadDetailFailure, which shows a toast. Either callback hides the skeleton. Rows of the history
 * list reopen this activity for another work order with the equipServiceItem flag set.
 */
package com.welvitix.quote.wodetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.PopWindowUtils;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.quote.R;
import com.welvitix.quote.entity.WorkOrderDetailEntity;
import com.welvitix.quote.utils.Utils;

public class WorkOrderDetailActivity extends Base2Activity implements WorkOrderDetailView {

    private WorkOrderDetailPresenter mPresenter;
    private ConstraintLayout clRoot;
    private TextView tvEquipName;
    private TextView tvEquipCode;
    private TextView tvEquiArchNo;
    private TextView tvSize;
    private TextView tvModel;
    private TextView tvFindDepartment;
    private TextView tvEquipLocation;
    private TextView tvFindPsn;
    private TextView tvTelephone;
    private TextView tvMakeDate;
    private TextView tvFailureDesc;
    private LinearLayout llPartRoot;
    private RecyclerView rvEquipServiceHistory;
    private SkeletonScreen skeletonScreen;
    /**
     * The last loaded detail, kept so the telephone click handler reads the current number at tap
     * time.
     */
    private WorkOrderDetailEntity mEntity;

    /**
     * The presenter is created with the activity; initViews calls it, so it must already exist by
     * then.
     */
    public WorkOrderDetailActivity() {
        mPresenter = new WorkOrderDetailPresenter();
    }

    /**
     * Opens the full screen with llPartRoot left visible, because equipServiceItem defaults to
     * false.
     */
    public static void launchActivity(Context context, int woHId) {
        Intent intent = new Intent(context, WorkOrderDetailActivity.class);
        intent.putExtra("woHId", woHId);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, int woHId, boolean equipServiceItem) {
        Intent intent = new Intent(context, WorkOrderDetailActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("equipServiceItem", equipServiceItem);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_quote_activity_work_order_detail;
    }

    @Override
    protected void initViews() {
        // A missing extra yields 0, which is still sent to the presenter as the work order id.
        int woHId = getIntent().getIntExtra("woHId", 0);
        boolean equipServiceItem = getIntent().getBooleanExtra("equipServiceItem", false);
        clRoot = findViewById(R.id.cl_root);
        tvEquipName = findViewById(R.id.tv_equip_name);
        tvEquipCode = findViewById(R.id.tv_equip_code);
        tvEquiArchNo = findViewById(R.id.tvEquiArchNo);
        tvSize = findViewById(R.id.tvSize);
        tvModel = findViewById(R.id.tvModel);
        tvFindDepartment = findViewById(R.id.tvFindDepartment);
        tvEquipLocation = findViewById(R.id.tvEquipLocation);
        tvFindPsn = findViewById(R.id.tvFindPsn);
        tvTelephone = findViewById(R.id.tvTelephone);
        tvMakeDate = findViewById(R.id.tvMakeDate);
        tvFailureDesc = findViewById(R.id.tvFailureDesc);

        llPartRoot = findViewById(R.id.llPartRoot);
        rvEquipServiceHistory = findViewById(R.id.rvEquipServiceHistory);
        // When the screen is opened from a service history row, llPartRoot is hidden before any
        // data arrives. loadDetailSuccess never makes it visible again.
        if (equipServiceItem) {
            llPartRoot.setVisibility(View.GONE);
        }
        rvEquipServiceHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvEquipServiceHistory.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_fat_2dp));

        // The placeholder stays up until one of the two callbacks hides it, so every load path
        // must reach one of them.
        skeletonScreen = Skeleton.bind(clRoot)
                .load(R.layout.ft_quote_activity_quote_detail_place_holer)
                .show();

        // Runs last, so every view the callbacks touch is already bound.
        mPresenter.loadDetail(woHId);
    }

    @Override
    protected void toolBarConfig(Toolbar toolBar) {
        toolBar.setTitle("工单详情");
    }

    @Override
    public void loadDetailSuccess(WorkOrderDetailEntity entity) {
        mEntity = entity;
        skeletonScreen.hide();
        tvEquipName.setText(Utils.checkStringNull(entity.getEquipName()));
        tvEquipCode.setText(Utils.checkStringNull(entity.getEquipCode()));
        tvSize.setText(Utils.checkStringNull(entity.getSize()));
        tvModel.setText(Utils.checkStringNull(entity.getModel()));
        tvEquiArchNo.setText(Utils.checkStringNull(entity.getEquiArchCode()));
        tvFindDepartment.setText(Utils.checkStringNull(entity.getFindDepartment()));
        tvEquipLocation.setText(Utils.checkStringNull(entity.getEquipLocation()));
        tvFindPsn.setText(Utils.checkStringNull(entity.getFindPsn()));
        tvTelephone.setText(Utils.checkStringNull(entity.getTelephone()));
        // The click-to-call popup is offered only when a number is present; otherwise the field
        // has no click handler.
        if (!TextUtils.isEmpty(entity.getTelephone())) {
            tvTelephone.setOnClickListener(v -> PopWindowUtils.showPopWindowPhoneCall(clRoot, this, null, mEntity.getTelephone()));
        }
        tvMakeDate.setText(Utils.checkStringNull(entity.getMakeDate()));
        tvFailureDesc.setText(Utils.checkStringNull(entity.getFailureDesc()));

        // A null or empty history hides llPartRoot instead of attaching an adapter, so
        // EquipServiceAdapter never receives an empty or null list from here.
        if (entity.getEquipServiceHistory() != null && entity.getEquipServiceHistory().size() > 0) {
            EquipServiceAdapter adapter = new EquipServiceAdapter(entity.getEquipServiceHistory());
            rvEquipServiceHistory.setAdapter(adapter);
        } else {
            llPartRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadDetailFailure(String error) {
        // Nothing else is reset, so after a failure the fields keep their layout defaults.
        skeletonScreen.hide();
        showToast(error);
    }

}
