/*
 * Runs the camera scan screen for confirming materials. Barcodes decoded by a RemoteView embedded
 * in the rim frame, and codes typed in manually that arrive as bus events, all go to the
 * controller's ScanCallback through handleScanResult. The controller answers through setMateInfo
 * or showMoreMateDialog, which redraw the info panel. State 0 shows patient details; state 1 shows
 * a horizontally paged material list with an "n/total" counter. Confirming passes the collected
 * MateListInfo to MateEnsureActivity or posts it as an AddScanDataEvent, then resets the callback
 * and finishes the activity. The scanner follows the fragment lifecycle and is resumed only while
 * camera permission is held.
 */
package com.welvitix.mateconfirm.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.android.view.ScanFinderView;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.Constants;
import com.welvitix.mateconfirm.InputActivity;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.MateEnsureActivity;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.adapter.MateCameraAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.MateScanController;
import com.welvitix.mateconfirm.event.Event;
import com.welvitix.mateconfirm.utils.AlertUtils;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.List;

/**
 * Serves as the controller's CameraUi and listens for results from two scanner APIs, forwarding
 * both kinds of result to the same ScanCallback.
 */
public class MateScanCameraFragment extends BaseFragment<MateScanController.CameraUi> implements MateScanController.CameraUi, OnScannerCompletionListener, OnResultCallback {
    protected LinearLayout backBtn;
    protected LinearLayout llOne;
    protected ImageView ivMore;
    protected LinearLayout llMore;
    protected RecyclerView recyclerView;
    protected LinearLayout llFlag;
    protected LinearLayout llCode;
    protected LinearLayout llThird;
    protected TextView tvMateCode;
    protected View view;
    protected LinearLayout llSecond;
    protected TextView tvName;
    protected View viewMargin;
    protected TextView tvDept;
    protected TextView tvBillId;
    protected TextView tvMateTime;
    protected TextView tvMore;
    protected TextView tvDoctorName;
    protected TextView tvEquipNum;
    protected ScanFinderView scanView;
    protected TextView tvSex;
    protected TextView tvLoad;
    ImageView ivEnsure;

    /**
     * Set in setCallback; scan results, the ensure button and the back dialog all dereference it,
     * so it must be set before the scanner starts delivering results.
     */
    MateScanController.ScanCallback mCallback;
    TextView scanTip;
    LinearLayout userInfoLayout;

    /**
     * False while the extra detail rows are collapsed; onMoreClick flips it after each toggle.
     */
    private boolean mMoreCurrentState;
    private MateCameraAdapter mAdapter;
    private FrameLayout rim;
    private RemoteView remoteView;

    /**
     * Stays -1 until setMateInfo runs in state 1 with position -1, which sets it to the list size;
     * it is the denominator of the counter.
     */
    private int mAllSize = -1;
    /**
     * Zero-based index of the list page in view; the counter shows it plus one.
     */
    private int mCurrentPositon;
    private LinearLayoutManager mLayoutManager;
    /**
     * Makes sure the scan finder's layout rules are rewritten only once, on the first switch to
     * list mode.
     */
    private boolean isViewChanged;

    @Override
    public void showMoreMateDialog(final List<MateListInfo> list, final int currentState) {
        // Both callbacks resume continuous scanning; only a pick sends the chosen entry and the
        // caller's state back to the controller.
        AlertUtils.showMoreMateInfoDialog(getActivity(), list, new AlertUtils.MateItemClickListener() {

            @Override
            public void onItemClick(int position) {
                restartScan();
                mCallback.setMateInfo(list.get(position), currentState);
            }

            @Override
            public void onCancleClick() {
                restartScan();
            }
        });
    }

    @Override
    public void setMateInfo(MateListInfo _mListInfo, int currentState , int position) {
        // State 0 shows the patient block and hides the list, counter and flag row, and the tip
        // now asks for the material barcode.
        if(currentState == 0){
            tvName.setText(_mListInfo.patientName);
            // Written with a leading "/" so the label sits right after the name in the same row.
            tvSex.setText("/"+getSexString(_mListInfo));
            tvBillId.setText(_mListInfo.patientId);
            tvDept.setText(_mListInfo.deptName);
            tvDoctorName.setText(_mListInfo.doctorName);
            tvMateCode.setText(_mListInfo.docAdviceId);
            tvMateTime.setText(_mListInfo.docAdviceDate);
            viewMargin.setVisibility(View.VISIBLE);
            tvLoad.setVisibility(View.GONE);
            scanTip.setText("请扫描材料条码");
            llOne.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
            llFlag.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEquipNum.setVisibility(View.GONE);
        }else if(currentState == 1){
            ivEnsure.setImageResource(R.drawable.ic_ensure);
            tvLoad.setVisibility(View.GONE);
            mAdapter.setData(_mListInfo._list);
            // Position -1 means a new item was added: the total is recomputed and the last page is
            // selected. For example, a list of 4 gives mAllSize 4 and mCurrentPositon 3, so the
            // counter reads "4/4". Any other position keeps the old total.
            if (position == -1) {
                mAllSize = _mListInfo.getListSize();
                mCurrentPositon = mAllSize-1;
            }else{
                mCurrentPositon = position;
            }

            recyclerView.smoothScrollToPosition(mCurrentPositon);

            recyclerView.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
            // The More toggle is hidden in equipment-only mode, where there is no patient detail
            // to expand.
            llMore.setVisibility(getOnlyEquip()? View.GONE:View.VISIBLE);
            llSecond.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
            llFlag.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tvEquipNum.setVisibility(View.VISIBLE);

            // On the first list update only, the counter is refreshed and the finder loses
            // CENTER_IN_PARENT and is placed above ll_info. On later calls the counter is
            // refreshed only by the scroll listener.
            if (!isViewChanged) {
                updateRecyclerPosition();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ABOVE,R.id.ll_info);
                scanView.setLayoutParams(layoutParams);
                isViewChanged = true;
            }
        }
        // Each call ends by resuming continuous scanning, whatever the state.
        restartScan();
    }

    /**
     * Trims the code and maps "0", "1" and "2" to the unknown, male and female labels; null or any
     * other value gives the not-stated label.
     */
    private String getSexString(MateListInfo mMateListInfo) {
        String sex = mMateListInfo.patientSex == null ? null: mMateListInfo.patientSex.trim();
        if("0".equalsIgnoreCase(sex)){
            return "未知";
        }else if("1".equalsIgnoreCase(sex)){
            return "男";
        }else if("2".equalsIgnoreCase(sex)){
            return "女";
        }else {
            return "未说明";
        }
    }

    public void onByHandleClick() {
        InputActivity.launch(getActivity());
    }

    /**
     * Does nothing when there is no info or its item list is null or empty.
     */
    public void onEnsureClick() {
        MateListInfo info = mCallback.getMateListInfo();
        if (info == null){
            return;
        }
       if (info!=null && (info._list == null || info._list.isEmpty())){
            return;
        }
        // A non-empty mateFlag routes the data to MateEnsureActivity; otherwise it goes out on the
        // event bus as an AddScanDataEvent.
        if(info.mateFlag != null && !info.mateFlag.isEmpty()){
            MateEnsureActivity.launch(getActivity(), info, false);
        }else {
            BaseApplication.getEventBus().post(new Event.AddScanDataEvent(info));
        }
        // The controller data is cleared before the activity finishes, on both routes.
        mCallback.resetData();
        mActivity.finish();
    }



    /**
     * Expands or collapses the three detail rows and swaps the arrow icon and the "more" label to
     * match.
     */
    public void onMoreClick() {
        if (!mMoreCurrentState) {
            tvMore.setVisibility(View.GONE);
            ivMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
            llSecond.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            ivMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
            llSecond.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
        }
        mMoreCurrentState = !mMoreCurrentState;
    }
    @Override
    protected void onInitView(View view) {

        rim = view.findViewById(R.id.rim);

        // The scanner is built with format 0 and is given its result callback before onCreate. It
        // gets a null state because nothing is restored here.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(0).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The scanner fills the rim frame, and scanView from the layout is drawn as the finder.
        rim.addView(remoteView, params);

        scanView = view.findViewById(R.id.scanView);
        tvLoad = view.findViewById(R.id.tv_load);
        llOne = view.findViewById(R.id.ll_one);
        tvName = view.findViewById(R.id.tv_name);
        tvSex = view.findViewById(R.id.tv_sex);
        tvBillId = view.findViewById(R.id.tv_bill_id);
        tvDept = view.findViewById(R.id.tv_dept);
        llSecond = view.findViewById(R.id.ll_second);
        llCode = view.findViewById(R.id.ll_code);
        tvDoctorName = view.findViewById(R.id.tv_doctor_name);
        tvMateCode = view.findViewById(R.id.tv_mate_code);
        llThird = view.findViewById(R.id.ll_third);
        tvMateTime = view.findViewById(R.id.tv_mate_time);
        viewMargin = view.findViewById(R.id.view_margin);
        llMore = view.findViewById(R.id.ll_more);
        tvMore = view.findViewById(R.id.tv_more);
        ivMore = view.findViewById(R.id.iv_more);
        this.view = view.findViewById(R.id.view);
        llFlag = view.findViewById(R.id.ll_flag);
        tvEquipNum = view.findViewById(R.id.tv_equip_num);
        recyclerView = view.findViewById(R.id.banner);
        ivEnsure = view.findViewById(R.id.iv_ensure);
        backBtn = (LinearLayout) view.findViewById(R.id.ib_back);
        scanTip = view.findViewById(R.id.tv_scan_tip);
        userInfoLayout = view.findViewById(R.id.ll_user_info);
        view.findViewById(R.id.iv_by_handle).setOnClickListener(v -> onByHandleClick());
        view.findViewById(R.id.iv_ensure).setOnClickListener(v -> onEnsureClick());
        view.findViewById(R.id.ll_more).setOnClickListener(v -> onMoreClick());
        // Registers for bus events so that onInputCode receives manually entered codes; the
        // matching unregister happens in onDestroyView.
        MateConfirmApplication.getEventBus().register(this);

        mAdapter = new MateCameraAdapter(getActivity());
        // PagerSnapHelper makes the horizontal list settle on exactly one item per swipe.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // On every scroll-state change, the first visible item becomes the current page and the
        // counter is refreshed. For example, stopping on the third of five items shows "3/5".
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position = mLayoutManager.findFirstVisibleItemPosition();
                mCurrentPositon = position;
                updateRecyclerPosition();
            }
        });
        // With no mateFlag and no items collected, back resets and finishes at once. Otherwise a
        // confirmation dialog warns that the operation will be abandoned: the positive button
        // resets and finishes, and the negative button only closes the dialog.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateListInfo info = null;
                if (mCallback == null){
                    info = new MateListInfo();
                }else{
                     info = mCallback.getMateListInfo();
                }
                if (info ==null || ( (info.mateFlag == null || info.mateFlag.isEmpty()) && (info._list == null || info._list.isEmpty()) )){
                    mCallback.resetData();
                    mActivity.finish();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                            .setTitle("返回将放弃本次操作，确认返回吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCallback.resetData();
                                    mActivity.finish();
                                }
                            }).setNegativeButton("取消", null).create();
                    alertDialog.show();
                }

            }
        });
    }

    /**
     * Formats the counter as one-based position over total, e.g. index 1 with total 3 shows "2/3".
     */
    public void updateRecyclerPosition(){
        tvEquipNum.setText(((mCurrentPositon + 1)+"/"+mAllSize));
    }


    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        this.mCallback = callback;
        boolean onlyEquip = getOnlyEquip();
        scanTip.setText( onlyEquip? "请扫描材料条码":"请扫描患者条码");
        userInfoLayout.setVisibility(onlyEquip? View.INVISIBLE:View.VISIBLE);
        tvLoad.setVisibility(onlyEquip? View.GONE:View.VISIBLE);
        if( mCallback != null){
            // The only-equipment flag is passed on so the controller can read scans the same way.
            mCallback.setOnlyEqui(onlyEquip);
        }
    }

    @Override
    public boolean getOnlyEquip(){
        return getArguments().getBoolean("flag_only_equi");
    }

    @Override
    public MateListInfo getMateListInfo() {
        // Returns the MateListInfo parcelable passed in the arguments, or null when it is absent.
        return getArguments().getParcelable("flag_mateinfo");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mate_fragment_scanner;
    }


    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner resumes only with camera permission. Otherwise the rationale dialog or a
        // direct request is issued with request code 1, which onRequestPermissionsResult handles.
        if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            remoteView.onResume();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
                showRationaleDialog("程序需要相机操作权限，才能进行扫码", Constants.Permission.PERMISSION_CAMERA, 1);
            } else {
                requestPermissions(Constants.Permission.PERMISSION_CAMERA, 1);
            }
        }
    }

    @Override
    public void onPause() {
        // The scanner is paused before super.onPause and stopped after super.onStop, the reverse
        // of the start and resume order.
        remoteView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * 显示权限说明弹窗，允许后重新申请权限
     */
    private void showRationaleDialog(String msg, final String[] args, final int code) {
        new AlertDialog.Builder(mActivity).setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(args, code);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).setMessage(msg).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("BaseFragment", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
                    return;
                }
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    showToast("权限受限");
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    public void OnScannerCompletion(String result, Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        mCallback.handleScanResult(result);
    }

    @Override
    public void restartScan() {
        remoteView.resumeContinuouslyScan();
    }

    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        mCallback.handleScanResult(event.code);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MateConfirmApplication.getEventBus().unregister(this);
        remoteView.onDestroy();
    }

    @Override
    public void onResult(HmsScan[] obj) {
        mCallback.handleScanResult(obj[0].getOriginalValue());
    }

}
