/*
 * Opens each screen of the acceptance, outbound and patient flows, and fills a host activity with
 * its fragment. Each launch method passes its arguments to a static launch on the target activity,
 * using the stored activity as the context. Each show method builds a fragment, gives it the
 * intent's extras as arguments when there is an intent, and passes it to the inherited
 * showFragmentContent. Controllers reach these methods through getDisplay().
 */
package com.welvitix.hightrack.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.hightrack.CheckBillListActivity;
import com.welvitix.hightrack.CheckDtlListActivity;
import com.welvitix.hightrack.CheckNumInputActivity;
import com.welvitix.hightrack.CheckScanActivity;
import com.welvitix.hightrack.CheckScanBillActivity;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.OutBillEditActivity;
import com.welvitix.hightrack.OutBillListActivity;
import com.welvitix.hightrack.PatientDetailMateActivity;
import com.welvitix.hightrack.PatientScanListActivity;
import com.welvitix.hightrack.PatientScanPatientActivity;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.fragment.CheckBillListFragment;
import com.welvitix.hightrack.fragment.CheckDtlListFragment;
import com.welvitix.hightrack.fragment.CheckNumInputFragment;
import com.welvitix.hightrack.fragment.InputBarcodeFragment;
import com.welvitix.hightrack.fragment.OutBillListFragment;

import java.util.List;

public class AndroidDisplay extends BaseDisplay {

    /**
     * The same activity handed to the base class, kept here so the launch calls and controllers
     * can use it directly; CheckBillListController opens the scan screen with it.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void launchCheck() {
        CheckScanBillActivity.launch(mActivity);
    }


    /**
     * 验收单列表
     */
    public void launchCheckBillListActivity() {
        CheckBillListActivity.launch(mActivity);

    }

    /**
     * A null intent is allowed: the fragment is then shown with no arguments instead of failing on
     * getExtras.
     */
    public void showCheckBillListContent(Intent intent) {
        CheckBillListFragment fragment = new CheckBillListFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * CheckBillListController calls this with an empty billCode and the bill's state taken from
     * the clicked row.
     */
    public void launchCheckDtlListActivity(String checkId, String billCode, int billState) {
        CheckDtlListActivity.launch(mActivity, checkId, billCode, billState);
    }


    public void showCheckDtlListContent(Intent intent) {
        CheckDtlListFragment fragment = new CheckDtlListFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }


    /**
     * 出库单列表
     */
    public void launchOutBillListActivity() {
        OutBillListActivity.launch(mActivity);
    }

    /**
     * scanType is a Constants.SCANTYPE value; CheckDtlListController passes BARCODE for the camera
     * and BLUETOOTH for the scan gun, each with the bill's full item list.
     */
    public void launchCheckScanActivity(int scanType, List<GoodsInfo> goodsInfos) {
        CheckScanActivity.launch(mActivity, scanType, goodsInfos);
    }

    public void showOutBillListContent(Intent intent) {
        OutBillListFragment fragment = new OutBillListFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }


    public void launchOutEditBillActivity(String billID, int billState) {
        OutBillEditActivity.launch(mActivity, billID, billState);
    }

    /**
     * Overload for a fresh scan: it gives no row position, so CheckNumInputController falls back
     * to -1 and posts a new-input event.
     */
    public void launchCheckNumInputActivity(GoodsInfo goodsInfo, String scanCode) {
        CheckNumInputActivity.launch(mActivity, goodsInfo, scanCode);
    }
    /**
     * Overload for editing an existing row; CheckNumInputController posts a change event carrying
     * this position back to CheckDtlListController.
     */
    public void launchCheckNumInputActivity(GoodsInfo goodsInfo, int position) {
        CheckNumInputActivity.launch(mActivity, goodsInfo, position);
    }

    public void showCheckNumInputFragment(Intent intent) {
        CheckNumInputFragment fragment = new CheckNumInputFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }


    public void launchInputBarcodeActivity(int inputType) {
        InputBarcodeActivity.launch(mActivity, inputType);
    }

    public void showInputBarcodeFragment(Intent intent) {
        InputBarcodeFragment fragment = new InputBarcodeFragment();
        if (intent != null)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }


    public void launchScanPatientActivity(){
        PatientScanPatientActivity.launch(mActivity);
    }

    public void launchPatientDetial(String code){
        PatientDetailMateActivity.launch(mActivity,code);
    }

    public void launchPatientScanListActivity(PatientDetailMate mate, List<PatientScanResult> list){
        PatientScanListActivity.launch(mActivity,mate,list);
    }

}
