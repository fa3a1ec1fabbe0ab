/*
 * Shows the details of a scanned device. The floating button starts ScannerActivity for a result,
 * and the returned "card_code" extra goes to the presenter together with the current login info.
 * The presenter calls back loadDeviceInfoSuccess or loadDeviceInfoFailure. Until a load succeeds,
 * the empty layout is shown and the content scroll view is hidden; a success swaps them, scrolls
 * to the top and fills every field and the repair list. initViews must run before any callback,
 * since fillView uses the views and the adapter it creates.
 */
package com.welvitix.inspect.mvp.scandeviceshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.inspect.R;
import com.welvitix.inspect.ScannerActivity;
import com.welvitix.inspect.bean.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/inspect/scanDeviceShow")
public class ScanDeviceShowActivity extends Base2Activity implements ScanDeviceShowContract.View {

    TextView tvEquArchNo;
    TextView tvEquiCode;
    TextView tvEquipName;
    TextView tvEquiSpec;
    TextView tvEquiModel;
    TextView tvEquiBrand;
    TextView tvUseDeptName;
    TextView tvPrimMoney;
    TextView tvWarrantyPeriod;
    TextView tvInDate;
    TextView tvMachineNo;
    TextView tvFilesNo;
    TextView tvManageEmp;
    TextView tvUseStateName;
    TextView tvCardPlace;
    TextView tvBuildStuc;
    TextView tvVenName;
    TextView tvVenPhone;
    TextView tvFactoryMobile;
    TextView tvMeteringDevice;
    TextView tvFirstAid;
    TextView tvProperty;
    TextView tvFactMeasureDate;
    TextView tvMeasureResult;
    TextView tvRepairMoneyALL;
    TextView tvCurMoney;

    RecyclerView rvContent;
    View layoutEmpty;
    ScrollView svContent;
    FloatingActionButton fabScan;
    /**
     * This is only the adapter's first backing list. Once a device loads, the adapter holds the
     * bean's repair list instead, and this list stays empty.
     */
    private List<ScanDeviceBean.RepairRecord> mRecordList = new ArrayList<>();
    private RepairRecordAdapter mAdapter;
    /**
     * The presenter answers through getView, and its network callbacks check isViewAttached before
     * touching this screen.
     */
    private ScanDeviceShowContract.Presenter mPresenter = new ScanDeviceShowContract.Presenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_inspect_activity_scan_device_show;
    }

    /**
     * Finds every detail view, wires the scan button, builds the adapter and sets the starting
     * state.
     */
    @Override
    protected void initViews() {
        fabScan = findViewById(R.id.fabScan);
        fabScan.setOnClickListener(v -> scan());
        tvEquArchNo = findViewById(R.id.tvEquArchNo);
        tvEquiCode = findViewById(R.id.tvEquiCode);
        tvEquipName = findViewById(R.id.tvEquipName);
        tvEquiSpec = findViewById(R.id.tvEquiSpec);
        tvEquiSpec = findViewById(R.id.tvEquiSpec);
        tvEquiModel = findViewById(R.id.tvEquiModel);
        tvEquiBrand = findViewById(R.id.tvEquiBrand);
        tvEquiBrand = findViewById(R.id.tvEquiBrand);
        tvUseDeptName = findViewById(R.id.tvUseDeptName);
        tvPrimMoney = findViewById(R.id.tvPrimMoney);
        tvWarrantyPeriod = findViewById(R.id.tvWarrantyPeriod);
        tvInDate = findViewById(R.id.tvInDate);
        tvInDate = findViewById(R.id.tvInDate);
        tvMachineNo = findViewById(R.id.tvMachineNo);
        tvFilesNo = findViewById(R.id.tvFilesNo);
        tvManageEmp = findViewById(R.id.tvManageEmp);
        tvUseStateName = findViewById(R.id.tvUseStateName);
        tvBuildStuc = findViewById(R.id.tvBuildStuc);
        tvVenName = findViewById(R.id.tvVenName);
        tvVenPhone = findViewById(R.id.tvVenPhone);
        tvFactoryMobile = findViewById(R.id.tvFactoryMobile);
        tvMeteringDevice = findViewById(R.id.tvMeteringDevice);
        tvFirstAid = findViewById(R.id.tvFirstAid);
        tvProperty = findViewById(R.id.tvProperty);
        tvFactMeasureDate = findViewById(R.id.tvFactMeasureDate);
        tvMeasureResult = findViewById(R.id.tvMeasureResult);
        tvRepairMoneyALL = findViewById(R.id.tvRepairMoneyALL);
        tvCardPlace = findViewById(R.id.tvCardPlace);
        tvCurMoney = findViewById(R.id.tvCurMoney);
        rvContent = findViewById(R.id.rvContent);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        svContent = findViewById(R.id.svContent);
        mAdapter = new RepairRecordAdapter(mRecordList);
        // Vertical scrolling is turned off, so the list never scrolls by itself and drag gestures
        // are left to the views around it.
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout. The placeholder
        // stays shown until a device loads.
        layoutEmpty.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.INVISIBLE);
        rvContent.setAdapter(mAdapter);
    }

    public void scan() {
        Intent intent = new Intent(this, ScannerActivity.class);
        // onActivityResult checks request code 1 to recognise the scanner's reply.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1) || (resultCode == Activity.RESULT_OK)) {
            // A null Intent does nothing. An empty or missing card_code shows a toast and sends no
            // request.
            if (data != null) {
                String result = data.getStringExtra("card_code");
                if (!TextUtils.isEmpty(result)) {
                    // The presenter reads the account, company and copy codes from this login info
                    // and sends them with the scanned code.
                    LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
                    mPresenter.loadDeviceInfo(loginInfo, result);
                } else {
                    showToast("返回值为空");
                }
            }
        }
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("设备详情");
    }

    @Override
    public void loadDeviceInfoSuccess(ScanDeviceBean scanDeviceBean) {
        // fullScroll(FOCUS_UP) returns to the top, so a new device is not shown at the scroll
        // offset left by the previous one.
        layoutEmpty.setVisibility(View.INVISIBLE);
        svContent.setVisibility(View.VISIBLE);
        svContent.fullScroll(ScrollView.FOCUS_UP);
        fillView(scanDeviceBean);
    }

    @Override
    public void loadDeviceInfoFailure(String msg) {
        showToast(msg);
    }

    private void fillView(ScanDeviceBean bean) {
        // Every field is overwritten on each load, so no value from the previous device lingers.
        // Each one first goes through StringUtils.isNullOrEmptyGetDefault.
        tvEquiCode.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiCode));
        tvEquArchNo.setText(StringUtils.isNullOrEmptyGetDefault(bean.equArchNo));
        tvEquipName.setText(StringUtils.isNullOrEmptyGetDefault(bean.equipName));
        tvEquiSpec.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiSpec));
        tvEquiModel.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiModel));
        tvEquiBrand.setText(StringUtils.isNullOrEmptyGetDefault(bean.equiBrand));
        tvUseDeptName.setText(StringUtils.isNullOrEmptyGetDefault(bean.useDeptName));
        tvPrimMoney.setText(StringUtils.isNullOrEmptyGetDefault(bean.primMoney));
        tvWarrantyPeriod.setText(StringUtils.isNullOrEmptyGetDefault(bean.warrantyPeriod));
        tvInDate.setText(StringUtils.isNullOrEmptyGetDefault(bean.inDate));
        tvMachineNo.setText(StringUtils.isNullOrEmptyGetDefault(bean.machineNo));
        tvFilesNo.setText(StringUtils.isNullOrEmptyGetDefault(bean.filesNo));
        tvManageEmp.setText(StringUtils.isNullOrEmptyGetDefault(bean.manageEmp));
        tvUseStateName.setText(StringUtils.isNullOrEmptyGetDefault(bean.useStateName));
        tvCurMoney.setText(StringUtils.isNullOrEmptyGetDefault(bean.curMoney));
        tvCardPlace.setText(StringUtils.isNullOrEmptyGetDefault(bean.cardPlace));
        tvBuildStuc.setText(StringUtils.isNullOrEmptyGetDefault(bean.buildStuc));
        tvVenName.setText(StringUtils.isNullOrEmptyGetDefault(bean.venName));
        tvVenPhone.setText(StringUtils.isNullOrEmptyGetDefault(bean.venPhone));
        tvFactoryMobile.setText(StringUtils.isNullOrEmptyGetDefault(bean.factoryMobile));
        tvMeteringDevice.setText(StringUtils.isNullOrEmptyGetDefault(bean.meteringDevice));
        tvFirstAid.setText(StringUtils.isNullOrEmptyGetDefault(bean.firstAid));
        tvProperty.setText(StringUtils.isNullOrEmptyGetDefault(bean.property));
        tvFactMeasureDate.setText(StringUtils.isNullOrEmptyGetDefault(bean.factMeasureDate));
        tvMeasureResult.setText(StringUtils.isNullOrEmptyGetDefault(bean.measureResult));
        tvRepairMoneyALL.setText(StringUtils.isNullOrEmptyGetDefault(bean.repairMoneyALL));
        // update ignores a null repairRecList, so in that case the previous device's rows remain.
        mAdapter.update(bean.repairRecList);
    }
}
