/*
 * Runs a camera barcode-scanning screen by embedding an HMS RemoteView preview in the rim
 * container. Decoded text from the HMS callback, the ZXing completion listener or a manual-input
 * bus event is handed to the controller's ScanCallback.handleScanResult. The controller sends the
 * resulting list back through setMateInfo, which fills a horizontal one-item-per-page carousel and
 * a "current/total" counter, then resumes scanning. The fragment's start, resume, pause, stop and
 * destroy steps are passed on to RemoteView, and the camera is only resumed once the camera
 * permission is held. setCallback touches views, so it must run after onInitView.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.Constants;
import com.welvitix.highvaluerecycling.InputActivity;
import com.welvitix.highvaluerecycling.MateConfirmApplication;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.adapter.MateCameraAdapter;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.MateScanController;
import com.welvitix.highvaluerecycling.event.Event;
import com.welvitix.base.framework.utils.PermissionUtils;

/**
 * 扫码功能的Fragment
 */
public class MateScanCameraFragment extends BaseFragment<MateScanController.CameraUi> implements
        MateScanController.CameraUi,
        OnScannerCompletionListener, OnResultCallback {

    /**
     * Fixed to true, so this screen only asks for material codes: setCallback hides the patient
     * block and load text, and setMateInfo hides the "more" toggle.
     */
    @Override
    public boolean getOnlyEquip() {
        return true;
    }

    /**
     * Called by the controller with the updated list; position -1 means "show the newest item" and
     * is also the only case that refreshes mAllSize, while any other position keeps the last known
     * total.
     */
    @Override
    public void setMateInfo(MateListInfo mateListInfo, int position) {
        ivEnsure.setImageResource(R.drawable.ic_ensure);
        tvLoad.setVisibility(View.GONE);
        mAdapter.setData(mateListInfo._list);
        // Example: a 3-item list with position -1 gives mAllSize 3 and mCurrentPositon 2, so the
        // counter later reads "3/3".
        if (position == -1) {
            mAllSize = mateListInfo.getListSize();
            mCurrentPositon = mAllSize - 1;
        } else {
            this.mCurrentPositon = position;
        }
        // Smooth scroll lands on the chosen page; the snap helper plus the scroll listener then
        // keep mCurrentPositon in step with what is shown.
        recyclerView.smoothScrollToPosition(mCurrentPositon);
        recyclerView.setVisibility(View.VISIBLE);
        viewMargin.setVisibility(View.GONE);
        llMore.setVisibility(getOnlyEquip() ? View.GONE : View.VISIBLE);
        llSecond.setVisibility(View.GONE);
        llCode.setVisibility(View.GONE);
        llThird.setVisibility(View.GONE);
        llFlag.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        tvEquipNum.setVisibility(View.VISIBLE);
        // The finder layout is moved only once: it leaves the centre and sits horizontally centred
        // above ll_info, which is now visible; the flag stops the rules being reapplied on later
        // updates.
        if (!isViewChanged) {
            updateRecyclerPosition();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ABOVE, R.id.ll_info);
            scanView.setLayoutParams(params);
            isViewChanged = true;
        }
        // Scanning continues after every update, so the next code can be read without user action.
        restartScan();
    }

    /**
     * Set after the first setMateInfo call has moved the scan finder.
     */
    private boolean isViewChanged;

    @Override
    public void restartScan() {
        remoteView.resumeContinuouslyScan();
    }

    /**
     * Manual codes arrive on the app event bus; this fragment is registered in onInitView and
     * unregistered in onDestroyView, and the code takes the same path as a camera scan.
     */
    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        mCallback.handleScanResult(event.code);
    }

    public void onByHandleClick() {
        InputActivity.launch(getActivity());
    }

    /**
     * Leaves the screen only when the controller holds at least one item; a null info, null list
     * or empty list makes the tap do nothing. Data is reset before the activity finishes.
     */
    public void onEnsureClick() {
        MateListInfo mateListInfo = mCallback.getMateListInfo();
        if (mateListInfo == null) {
            return;
        }
        if (mateListInfo._list != null && !mateListInfo._list.isEmpty()) {
            mCallback.resetData();
            mActivity.finish();
        }
    }

    /**
     * mMoreCurrentState false means collapsed: a tap shows the extra rows with the up arrow, the
     * next tap hides them with the down arrow, and the flag flips after each tap.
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

    private MateCameraAdapter mAdapter;
    /**
     * Set by setCallback; the scan and input handlers call it without a null check, so it must be
     * set before any code arrives.
     */
    MateScanController.ScanCallback mCallback;
    private RemoteView remoteView;
    private FrameLayout rim;
    protected TextView tvLoad;
    protected LinearLayout llOne;
    protected TextView tvName;
    protected TextView tvSex;
    protected TextView tvBillId;
    protected TextView tvDept;
    protected LinearLayout llSecond;
    protected LinearLayout llCode;
    protected TextView tvDoctorName;
    protected TextView tvMateCode;
    protected LinearLayout llThird;
    protected TextView tvMateTime;
    protected View viewMargin;
    protected LinearLayout llMore;
    protected TextView tvMore;
    protected ImageView ivMore;
    protected View view;
    protected LinearLayout llFlag;
    protected TextView tvEquipNum;
    protected RecyclerView recyclerView;
    protected TextView backBtn;
    ImageView ivEnsure;

    /**
     * Besides storing the callback it sets the prompt and block visibility from getOnlyEquip, so
     * the views from onInitView must already exist.
     */
    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        this.mCallback = callback;

        boolean onlyEquip = getOnlyEquip();

        scanTip.setText(onlyEquip ? "请扫描材料条码" : "请扫描患者条码");
        userInfoLayout.setVisibility(onlyEquip ? View.INVISIBLE : View.VISIBLE);
        tvLoad.setVisibility(onlyEquip ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the parcelable under "flag_mateinfo", so the fragment must be created with arguments
     * holding that key.
     */
    @Override
    public MateListInfo getMateListInfo() {
        MateListInfo mateListInfo = getArguments().getParcelable("flag_mateinfo");
        return mateListInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.material_fragment_scanner_2;
    }

    TextView scanTip;
    LinearLayout userInfoLayout;

    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    /**
     * With the permission the preview resumes; without it, either a rationale dialog or a direct
     * request is used, both with request code 1, which onRequestPermissionsResult handles.
     */
    public void onResume() {
        super.onResume();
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

    /**
     * RemoteView is paused before the fragment's own pause runs.
     */
    public void onPause() {
        remoteView.onPause();
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /*权限部分*/
    private void showRationaleDialog(String message, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * For request code 1 under the target-SDK or already-granted condition, any denied entry in
     * grantResults shows a toast and closes the activity; a full grant does nothing here, and the
     * preview resumes on the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i("BaseFragment", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionUtils.getTargetSdkVersion(mActivity) >= 23
                    || PermissionUtils.hasSelfPermissions(mActivity,
                    Constants.Permission.PERMISSION_CAMERA)) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                } else {
                    showToast("权限受限");
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * ZXing result path: only the raw text is passed on, while the parsed result and bitmap are
     * ignored.
     */
    @Override
    public void OnScannerCompletion(String rawResult, Result src, ParsedResult parsedResult, Bitmap bitmap) {
        mCallback.handleScanResult(rawResult);
    }

    /**
     * True while the extra info rows are expanded.
     */
    private boolean mMoreCurrentState;
    protected ScanFinderView scanView;
    /**
     * Zero-based index of the page on screen, shown plus one in the counter.
     */
    private int mCurrentPositon;
    /**
     * Total shown in the counter; it stays -1 until setMateInfo is called with position -1.
     */
    private int mAllSize = -1;
    private LinearLayoutManager mLayoutManager;

    /**
     * RemoteView is built, given this fragment as result callback and created before it is added
     * to rim filling the whole container; it must exist before the lifecycle methods that call it.
     */
    @Override
    protected void onInitView(View contentView) {
        rim = contentView.findViewById(R.id.rim);

        remoteView = new RemoteView.Builder().setContext(getActivity())
                .setFormat(0)
                .build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);

        scanView = (ScanFinderView) contentView.findViewById(R.id.scanView);
        tvLoad = (TextView) contentView.findViewById(R.id.tv_load);
        llOne = (LinearLayout) contentView.findViewById(R.id.ll_one);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvSex = (TextView) contentView.findViewById(R.id.tv_sex);
        tvSex = (TextView) contentView.findViewById(R.id.tv_sex);
        tvBillId = (TextView) contentView.findViewById(R.id.tv_bill_id);
        tvDept = (TextView) contentView.findViewById(R.id.tv_dept);
        llSecond = (LinearLayout) contentView.findViewById(R.id.ll_second);
        llCode = (LinearLayout) contentView.findViewById(R.id.ll_code);
        tvDoctorName = (TextView) contentView.findViewById(R.id.tv_doctor_name);
        tvMateCode = (TextView) contentView.findViewById(R.id.tv_mate_code);
        llThird = (LinearLayout) contentView.findViewById(R.id.ll_third);
        tvMateTime = (TextView) contentView.findViewById(R.id.tv_mate_time);
        viewMargin = contentView.findViewById(R.id.view_margin);
        llMore = (LinearLayout) contentView.findViewById(R.id.ll_more);
        tvMore = (TextView) contentView.findViewById(R.id.tv_more);
        ivMore = (ImageView) contentView.findViewById(R.id.iv_more);
        view = contentView.findViewById(R.id.view);
        llFlag = (LinearLayout) contentView.findViewById(R.id.ll_flag);
        tvEquipNum = (TextView) contentView.findViewById(R.id.tv_equip_num);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.banner);
        ivEnsure = (ImageView) contentView.findViewById(R.id.iv_ensure);
        backBtn = (TextView) contentView.findViewById(R.id.ib_back);
        scanTip = (TextView) contentView.findViewById(R.id.tv_scan_tip);
        userInfoLayout = (LinearLayout) contentView.findViewById(R.id.ll_user_info);

        contentView.findViewById(R.id.ll_more).setOnClickListener((view) -> {
            onMoreClick();
        });

        contentView.findViewById(R.id.iv_ensure).setOnClickListener((view) -> {
            onEnsureClick();
        });

        contentView.findViewById(R.id.iv_by_handle).setOnClickListener((view) -> {
            onByHandleClick();
        });

        // Registers for the manual-input event, paired with unregister in onDestroyView.
        MateConfirmApplication.getEventBus().register(this);

        mAdapter = new MateCameraAdapter(getActivity());
        //SnapHapler确保一次性滚动一个item
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Paging is set up before the layout manager and adapter are attached.
        snapHelper.attachToRecyclerView(recyclerView);

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(mAdapter);

        // Every scroll state change (drag, settle, idle) reads the first visible item and
        // refreshes the counter, so manual swipes update the "current/total" text.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                mCurrentPositon = firstVisibleItemPosition;
                updateRecyclerPosition();
            }
        });

        backBtn.setOnClickListener(view -> {
            MateListInfo mateListInfo = mCallback == null ? new MateListInfo() : mCallback.getMateListInfo();
        });
    }

    /**
     * Example: mCurrentPositon 2 and mAllSize 5 produce "3/5".
     */
    public void updateRecyclerPosition() {
        tvEquipNum.setText((mCurrentPositon + 1) + "/" + mAllSize);
    }

    /**
     * The scanner view is destroyed before the fragment's own teardown, and bus delivery then
     * stops.
     */
    @Override
    public void onDestroyView() {
        remoteView.onDestroy();
        super.onDestroyView();
        MateConfirmApplication.getEventBus().unregister(this);
    }

    /**
     * Only the first HMS result is used; a null or empty array, a null first entry or empty
     * decoded text is ignored.
     */
    @Override
    public void onResult(HmsScan[] obj) {
        if (obj != null && obj.length > 0) {
            HmsScan hmsScan = obj[0];
            if (hmsScan != null && !TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                mCallback.handleScanResult(obj[0].getOriginalValue());
            }
        }
    }
}
