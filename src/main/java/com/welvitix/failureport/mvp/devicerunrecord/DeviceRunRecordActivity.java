/*
 * Records a device being switched on or off. Tapping the device area opens the scanner, whose
 * result carries an Equip2 that fillView shows; tapping the department area opens the picker; the
 * state button runs clickOffOn, which checks the inputs, copies them into the Equip2 and asks the
 * presenter to save it. A successful save opens the result screen and finishes this one; a failed
 * save opens it in failure form and stays on the stack. A two-second timer runs a clock in the
 * start-time field before a scan and in the end-time field after one.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.DeptInfoBean;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.bean.EquipWorkStateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/DeviceRunRecord")
public class DeviceRunRecordActivity extends Base2Activity implements DeviceRunRecordContract.View {
    /**
     * The request codes keep the scanner and department-picker results apart in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_SELECT_DEPT = 100;

    private LinearLayout llDeviceInfo, llPowerOnDept, llOffOn;
    private TextView tvEquipCode, tvEquipName, tvEquipKind, tvEquipSize, tvEquipBrand,
            tvDeptName, tvCurDeptName, tvStartTime, tvEndTime, tvOffOn;
    private EditText etPosition;
    private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Equip2 mEquip2;
    private DeptInfoBean mSelectDept;

    private DeviceRunRecordContract.Presenter mPresenter = new DeviceRunRecordContract.Presenter();

    @Override
    protected int getLayoutId() {
        return R.layout.failureport_activity_device_run_record;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DeviceRunRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        llDeviceInfo = findViewById(R.id.llDeviceInfo);
        tvEquipCode = findViewById(R.id.tvEquipCode);
        tvEquipName = findViewById(R.id.tvEquipName);
        etPosition = findViewById(R.id.etPosition);
        tvEquipKind = findViewById(R.id.tvEquipKind);
        tvEquipSize = findViewById(R.id.tvEquipSize);
        tvEquipBrand = findViewById(R.id.tvEquipBrand);
        tvDeptName = findViewById(R.id.tvDeptName);
        tvCurDeptName = findViewById(R.id.tvCurDeptName);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        llPowerOnDept = findViewById(R.id.llPowerOnDept);
        llOffOn = findViewById(R.id.llOffOn);
        tvOffOn = findViewById(R.id.tvOffOn);

        tvOffOn.setOnClickListener(v -> clickOffOn());
        llDeviceInfo.setOnClickListener(v -> clickScan());
        llPowerOnDept.setOnClickListener(v -> DeptSelectActivity.launch(DeviceRunRecordActivity.this, REQUEST_CODE_SELECT_DEPT));

        tvEquipCode.setText("");
        tvEquipName.setText("");
    }

    private void fillView(Equip2 equip) {
        if (equip == null) return;
        tvEquipCode.setText(getCheckNull(equip.getEquipCode()));
        tvEquipName.setText(getCheckNull(equip.getEquipName()));
        tvEquipKind.setText(getCheckNull(equip.getEquipKind()));
        tvEquipSize.setText(getCheckNull(equip.getEquipSize()));
        tvEquipBrand.setText(getCheckNull(equip.getEquipBrand()));
        tvDeptName.setText(getCheckNull(equip.getDeptName()));
        tvCurDeptName.setText(getCheckNull(equip.getCurDeptName()));
        // The location is shown as received, without the "无" placeholder, so an empty location
        // leaves the field blank for typing.
        etPosition.setText(equip.getEquipLoc());

        // The button offers the opposite of the current state: state "0" offers power-on (开机), "1"
        // power-off (关机); any other value leaves the label unchanged.
        if ("0".equals(equip.getState())) {
            tvOffOn.setText("开机");
        } else if ("1".equals(equip.getState())) {
            tvOffOn.setText("关机");
        }


        // mEquip2 is already set when fillView runs from onActivityResult, so the restart moves
        // the running clock from the start-time field to the end-time field.
        stopTimer();
        startTimer();
        String startTime = equip.getStartTime();
        // Turns the server's "yyyy-MM-dd HH:mm:ss" text into the shorter "MM月dd日 HH:mm" display;
        // if parsing fails, the raw string is shown, or "无" when it is null or empty.
        try {
            startTime = format.format(serverFormat.parse(startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvStartTime.setText(getCheckNull(startTime));

    }

    private Timer mTimer;
    private Timer mEndTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume restarts the clock and onPause stops it, so no timer runs while the screen is
        // hidden.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mEndTimer != null) {
            mEndTimer.cancel();
            mEndTimer = null;
        }
    }

    /**
     * Cancels any running timer first, so at most one of the two exists. Each task fires at once
     * and then every 2000 ms on the timer's background thread, and post hands each text update to
     * the UI thread.
     */
    private void startTimer() {
        stopTimer();
        if (mEquip2 == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Date date = new Date();
                    String time = format.format(date);
                    tvStartTime.post(() -> {
                        tvStartTime.setText(time);
                    });
                }
            }, 0, 2000);
        } else {
            mEndTimer = new Timer();
            mEndTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Date date = new Date();
                    String time = format.format(date);
                    tvEndTime.post(() -> {
                        tvEndTime.setText(time);
                    });
                }
            }, 0, 2000);
        }
    }

    public String getCheckNull(String value) {
        return TextUtils.isEmpty(value) ? "无" : value;
    }


    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("设备运行登记");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; a scan result without an "equip" extra keeps the
        // device already shown.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == REQUEST_CODE_SCAN) {
            Equip2 equip2 = (Equip2) data.getSerializableExtra("equip");
            if (equip2 == null) return;
            mEquip2 = equip2;
            fillView(mEquip2);
        }
        if (requestCode == REQUEST_CODE_SELECT_DEPT) {
            mSelectDept = (DeptInfoBean) data.getSerializableExtra("dept");
            // The picked department's name replaces the current-department text, and its id is
            // used later in clickOffOn.
            tvCurDeptName.setText(mSelectDept.deptName);
        }
    }

    /**
     * Checks run in this order: a scanned device, a non-empty position, then a non-empty current
     * department. The first one that fails shows a toast and stops.
     */
    protected void clickOffOn() {
        if (mEquip2 == null) {
            showToast("请先扫描获取设备信息");
            return;
        }

        String position = etPosition.getText().toString();
        if (TextUtils.isEmpty(position)) {
            showToast("请输入开机位置");
            return;
        }

        String curDeptName = tvCurDeptName.getText().toString();
        if (TextUtils.isEmpty(curDeptName)) {
            showToast("请输入开机科室");
            return;
        }

        mEquip2.setCurDeptName(curDeptName);
        mEquip2.setEquipLoc(position);
        // The id arrives as a string; a non-numeric id is only printed and leaves the device's
        // current department id unchanged, while the name and location are still saved.
        if (mSelectDept != null && mSelectDept.deptId != null) {
            try {
                mEquip2.setCurDeptId(Integer.parseInt(mSelectDept.deptId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPresenter.saveEquipState(mEquip2);
    }

    protected void clickScan() {
        ScannerActivity2.launchForResult(DeviceRunRecordActivity.this, REQUEST_CODE_SCAN);
    }

    @Override
    public void saveEquipStateSuccess(EquipWorkStateBean data) {
        DeptRunRecordResultActivity.launch(this, getNewState(), true);
        finish();
    }

    /**
     * Maps the scanned state to the one being registered: "0" becomes "1", "1" becomes "0", and
     * anything else an empty string, which the result screen shows as power-off. Example: a device
     * in state "0" passes "1", so the result screen reads 开机登记成功.
     */
    public String getNewState() {
        String newState = "";
        if ("0".equals(mEquip2.getState())) {
            newState = "1";
        }
        if ("1".equals(mEquip2.getState())) {
            newState = "0";
        }
        return newState;
    }

    @Override
    public void saveEquipStateFailure(String error) {
        showToast(error);
        // Unlike success, this screen is not finished, so the result screen's retry button returns
        // here with the entered data still in place.
        DeptRunRecordResultActivity.launch(this, getNewState(), false);
    }
}
