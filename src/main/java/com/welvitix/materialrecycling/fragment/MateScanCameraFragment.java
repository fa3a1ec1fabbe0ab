/*
 * Camera screen that scans barcodes and passes each accepted code to the controller's
 * ScanCallback. On API 26 and above it places an HMS RemoteView in the rim container; below that
 * it uses the ZXing scan layout. Each lifecycle callback forwards to the engine chosen in
 * onInitView. Both result callbacks share lastScanTime, mLastScanCode and isProcessing to throttle
 * results. An accepted code sets isProcessing, and scanning resumes only after restartScan, which
 * setMateInfo calls when the controller sends back the updated list. Codes from OnInputEvent on
 * the event bus skip the throttle, and HMS results also go through a small GS1 parser whose output
 * is only logged.
 */
package com.welvitix.materialrecycling.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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
import com.google.zxing.client.android.view.ZxingLayout;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.materialrecycling.InputActivity;
import com.welvitix.materialrecycling.MateConfirmApplication;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.adapter.MateCameraAdapter;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.controller.MateScanController;
import com.welvitix.materialrecycling.event.Event;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MateScanCameraFragment extends BaseFragment<MateScanController.CameraUi> implements MateScanController.CameraUi,
        OnScannerCompletionListener, OnResultCallback
{
    private static final String TAG = "ScanKitOpt";

    /**
     * Fixed once in onInitView from the API level; every engine-specific branch below reads it.
     */
    private boolean useZxingEngine;
    /**
     * Stays null on the ZXing path, so each use is guarded by the engine flag and a null check.
     */
    private RemoteView remoteView;

    private LinearLayoutManager mLayoutManager;

    /**
     * True while the extra detail rows (llSecond, llCode, llThird) are expanded; onMoreClick flips
     * it.
     */
    private boolean mMoreCurrentState;
    private MateCameraAdapter mAdapter;
    /**
     * Zero-based index of the shown list item, shown one-based in the counter by
     * updateRecyclerPosition.
     */
    private int mCurrentPositon;
    /**
     * Stays -1 until setMateInfo is called with index -1, which is the only place it is set.
     */
    private int mAllSize = -1;

    /**
     * Makes the scan view's layout change in setMateInfo happen only on the first call.
     */
    private boolean isViewChanged;

    MateScanController.ScanCallback mCallback;


    private FrameLayout rim;
    protected ZxingLayout scanView;
    protected TextView backBtn;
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
    ImageView ivEnsure;
    protected RecyclerView recyclerView;
    TextView scanTip;
    LinearLayout userInfoLayout;

    /**
     * Time of the last accepted scan from either engine, shared by both throttles.
     */
    private long lastScanTime = 0;
    private static final long SCAN_INTERVAL_ZXING = 1200;
    private static final long SCAN_INTERVAL_HMS   = 600;
    /**
     * Set when a code is accepted and cleared only in restartScan, so every camera result in
     * between is dropped.
     */
    private boolean isProcessing = false;

    /**
     * Last accepted code. A repeat inside SAME_CODE_IGNORE_MS of lastScanTime is dropped even when
     * the engine interval has passed.
     */
    private String mLastScanCode = null;
    private static final long SAME_CODE_IGNORE_MS = 1500;


    /**
     * Holder for the GS1 fields parseGs1 recognises; a field stays null when its identifier is
     * absent, and raw is set only for non-empty input.
     */
    public static class Gs1Info {
        public String gtin;
        public String batch;
        public String prodDate;
        public String expDate;
        public String serial;
        public String raw;
    }

    /**
     * Scans the string left to right and matches a known identifier at the current index. For
     * "0101234567890128" + "17251231" + "10ABC": "01" takes 14 chars, so index goes to 16. "17"
     * takes "251231", so index goes to 24. "10" is variable and, with no GS char, takes "ABC" to
     * the end.
     */
    public static Gs1Info parseGs1(String barcode) {
        Gs1Info result = new Gs1Info();
        if (TextUtils.isEmpty(barcode)) return result;
        result.raw = barcode;
        // Application identifier -> fixed value length (-1: variable, ended by GS or end of data)
        Map<String, Integer> lengthMap = new LinkedHashMap<>();
        lengthMap.put("01", 14);
        lengthMap.put("11", 6);
        lengthMap.put("17", 6);
        lengthMap.put("10", -1);
        lengthMap.put("21", -1);
        lengthMap.put("240", -1);

        // The loop needs at least two chars left, so ai2 below is never null inside it.
        int index = 0;
        int length = barcode.length();

        while (index + 2 <= length) {
            String ai = null;
            Integer fixedLen = null;

            // The three-char form is tried first so that "240" is matched as a whole. Its value is
            // consumed but not stored, since the switch has no case for it.
            String ai3 = index + 3 <= length ? barcode.substring(index, index + 3) : null;
            String ai2 = index + 2 <= length ? barcode.substring(index, index + 2) : null;

            if (ai3 != null && lengthMap.containsKey(ai3)) {
                ai = ai3;
                fixedLen = lengthMap.get(ai3);
            } else if (ai2 != null && lengthMap.containsKey(ai2)) {
                ai = ai2;
                fixedLen = lengthMap.get(ai2);
            }

            // A position that starts no known identifier is skipped one char at a time until a
            // match or the end.
            if (ai == null) {
                index++;
                continue;
            }

            String value;
            if (fixedLen != null && fixedLen > 0) {
                int end = index + ai.length() + fixedLen;
                // A fixed-length value cut short by the end of the data stops parsing and keeps
                // the fields found so far.
                if (end > length) break;
                value = barcode.substring(index + ai.length(), end);
                index = end;
            } else {
                // A variable value runs up to the next GS separator. The index then moves one past
                // it, so the separator is not read as the start of the next identifier.
                int fs = barcode.indexOf('\u001D', index + ai.length());
                if (fs < 0) fs = length;
                value = barcode.substring(index + ai.length(), fs);
                index = fs + 1;
            }

            switch (ai) {
                case "01": result.gtin = value; break;
                case "17": result.expDate = value; break;
                case "11": result.prodDate = value; break;
                case "10": result.batch = value; break;
                case "21": result.serial = value; break;
            }
        }
        return result;
    }

    /**
     * Turns a six-digit GS1 date into year-month-day with a fixed century cutoff. "251231" becomes
     * "2025-12-31" and "991231" becomes "1999-12-31". Input of another length, or with a
     * non-numeric year, comes back unchanged.
     */
    public static String formatGs1Date(String yyMMdd) {
        if (TextUtils.isEmpty(yyMMdd) || yyMMdd.length() != 6) return yyMMdd;
        try {
            int year = Integer.parseInt(yyMMdd.substring(0, 2));
            // Two-digit years 00 to 69 map to the 2000s, and 70 to 99 map to the 1900s.
            int prefix = year <= 69 ? 2000 : 1900;
            return (prefix + year) + "-" + yyMMdd.substring(2, 4) + "-" + yyMMdd.substring(4, 6);
        } catch (NumberFormatException e) {
            return yyMMdd;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.material_fragment_scanner;
    }

    @Override
    protected void onInitView(View view) {
        Log.d(TAG, "进入onInitView.........................");

        rim = view.findViewById(R.id.rim);

        // Devices below API 26 scan with the ZXing scan view. Only newer devices create the HMS
        // RemoteView, and every remoteView call below is guarded by this flag.
        useZxingEngine = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        Log.i(TAG, "useZxingEngine=" + useZxingEngine + " SDK_INT=" + Build.VERSION.SDK_INT);

        if (!useZxingEngine) {
            Log.d(TAG, "进入useZxingEngine.........................");

            // The bounding box insets the screen by 20 px on the sides and 150 px at the top and
            // bottom. On a 1080x2340 screen it is (20, 150, 1060, 2190).
            Rect rect = new Rect();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            int marginH = 20;
            int marginV = 150;
            rect.left = marginH;
            rect.top = marginV;
            rect.right = screenWidth - marginH;
            rect.bottom = screenHeight - marginV;
            Log.i(TAG, "BoundingBox l=" + rect.left + " t=" + rect.top + " r=" + rect.right + " b=" + rect.bottom);
            remoteView = new RemoteView.Builder()
                    .setContext(getActivity())
                    .setFormat(
                            HmsScan.CODE128_SCAN_TYPE,
                            HmsScan.EAN13_SCAN_TYPE,
                            HmsScan.DATAMATRIX_SCAN_TYPE
                    )
                    .setBoundingBox(rect)
                    .setContinuouslyScan(false)
                    .build();
            remoteView.setOnResultCallback(this);
            // The RemoteView has to receive onCreate before its later onStart, onResume, onPause,
            // onStop and onDestroy calls, which the lifecycle methods below forward.
            remoteView.onCreate(null);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rim.addView(remoteView, params);
            rim.setVisibility(View.VISIBLE);
            Log.i(TAG, "RemoteView 实例创建完成");
        } else {
            rim.setVisibility(View.GONE);
            Log.i(TAG, "走ZXing ScanFinderView分支");
        }

        scanView = view.findViewById(R.id.scanView);
        // Only the ZXing path registers this fragment for ZXing results, so OnScannerCompletion is
        // not reached on the HMS path.
        if (useZxingEngine) scanView.setScannerCompletionListener(this);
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
        backBtn = view.findViewById(R.id.ib_back);
        scanTip = view.findViewById(R.id.tv_scan_tip);
        userInfoLayout = view.findViewById(R.id.ll_user_info);

        view.findViewById(R.id.ll_more).setOnClickListener(v -> this.onMoreClick());
        view.findViewById(R.id.iv_ensure).setOnClickListener(v -> this.onEnsureClick());
        view.findViewById(R.id.iv_by_handle).setOnClickListener(v -> this.onByHandleClick());

        // Registers for OnInputEvent; onDestroyView unregisters, so the pair follows the view's
        // lifetime.
        MateConfirmApplication.getEventBus().register(this);

        mAdapter = new MateCameraAdapter(getActivity());

        // Snaps the horizontal list one item at a time, so the scroll listener reads the snapped
        // item when scrolling stops.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Updates the position only when scrolling has settled, not on every frame of a
                // fling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    mCurrentPositon = pos;
                    MateScanCameraFragment.this.updateRecyclerPosition();
                }
            }
        });

        backBtn.setOnClickListener(v -> mActivity.finish());

        Log.d(TAG, "onInitView 全部初始化完毕");
    }

    /**
     * Shows the one-based position over mAllSize, so with mAllSize still at -1 the counter reads
     * "n/-1".
     */
    public void updateRecyclerPosition()
    {
        tvEquipNum.setText((mCurrentPositon + 1) + "/" + mAllSize);
    }

    /**
     * Stores the controller callback and sets the prompt by mode. Since getOnlyEquip returns true
     * here, it shows the material prompt, hides the user info and removes the loading text.
     */
    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        mCallback = callback;

        boolean isEquip = getOnlyEquip();

        scanTip.setText(isEquip ? "请扫描材料条码 / 包装GS1码" : "请扫描患者条码");
        userInfoLayout.setVisibility(isEquip ? View.INVISIBLE : View.VISIBLE);
        tvLoad.setVisibility(isEquip ? View.GONE : View.VISIBLE);
    }

    @Override
    public MateListInfo getMateListInfo() {
        Bundle args = getArguments();
        if(args != null) {
            return args.getParcelable("FLAG_MATEINFO");
        }
        else {
            return null;
        }
    }

    /**
     * Called by the controller with a new list. Index -1 means jump to the last item: with 3
     * items, mAllSize becomes 3, the position becomes 2 and the counter reads "3/3". Any other
     * index keeps the previous mAllSize.
     */
    @Override
    public void setMateInfo(MateListInfo mateListInfo, int index) {
        Log.i(TAG, "setMateInfo 被调用");
        ivEnsure.setImageResource(R.drawable.ic_ensure);
        tvLoad.setVisibility(View.GONE);
        mAdapter.setData(mateListInfo._list);
        if(index == -1) {
            mAllSize = mateListInfo.getListSize();
            mCurrentPositon = mAllSize - 1;
        }
        else {
            mCurrentPositon = index;
        }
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

        // On the first list only, moves the scan view from the screen centre to sit centred
        // horizontally above R.id.ll_info, making room for the list panel.
        if(!isViewChanged) {
            updateRecyclerPosition();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_info);
            scanView.setLayoutParams(layoutParams);

            isViewChanged = true;
        }
        // Clears isProcessing and resumes the engine, so the next scan can be accepted once the
        // list has been updated.
        restartScan();
    }

    public void onByHandleClick()
    {
        InputActivity.launch(getActivity());
    }

    /**
     * Finishes only when the controller's list has at least one item; resetData runs before the
     * activity closes.
     */
    public void onEnsureClick() {
        MateListInfo listInfo = mCallback.getMateListInfo();
        if(listInfo == null) return;

        if(listInfo._list == null || listInfo._list.isEmpty()) return;

        mCallback.resetData();
        mActivity.finish();
    }

    /**
     * Toggles the extra detail rows and swaps the arrow icon and the "more" label to match the new
     * state.
     */
    public void onMoreClick() {
        if(!mMoreCurrentState) {
            tvMore.setVisibility(View.GONE);
            ivMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
            llSecond.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);
        }
        else {
            tvMore.setVisibility(View.VISIBLE);
            ivMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
            llSecond.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
        }
        mMoreCurrentState = !mMoreCurrentState;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        if(!useZxingEngine) {
            if(remoteView != null) remoteView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "==== onResume 执行 ====");
        // Without camera permission neither engine is resumed; the rationale dialog or the system
        // request is used instead, both with request code 1.
        if (PermissionUtils.hasSelfPermissions(mActivity, "android.permission.CAMERA")) {
            if(!useZxingEngine) {
                if(remoteView != null) {
                    remoteView.onResume();
                    remoteView.resumeContinuouslyScan();
                    Log.i(TAG, "onResume: 执行 resumeContinuouslyScan");
                } else {
                    Log.w(TAG, "onResume: remoteView == null");
                }
            } else {
                scanView.onResume();
            }
        }
        else {
            Log.w(TAG, "onResume: 没有相机权限");
            if (PermissionUtils.shouldShowRequestPermissionRationale(
                    mActivity, "android.permission.CAMERA")) {
                showRationaleDialog("程序需要相机操作权限，才能进行扫码",
                        new String[] {"android.permission.CAMERA"}, 1);
            } else {
                requestPermissions(new String[] {"android.permission.CAMERA"}, 1);
            }
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        // The engine pauses before super.onPause, the reverse of onResume, where it resumes after
        // super.
        if(!useZxingEngine) {
            if(remoteView != null) remoteView.onPause();
        } else {
            scanView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        if(!useZxingEngine) {
            if(remoteView != null) remoteView.onStop();
        }
    }

    /**
     * The positive button repeats the permission request with the same code. Declining only closes
     * the dialog, so the next onResume asks again.
     */
    private void showRationaleDialog(String message,
                                     final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("允许", (dialog, which) ->
                        requestPermissions(permissions, requestCode))
                .setNegativeButton("拒绝", (dialog, which) -> {})
                .setCancelable(false)
                .show();
    }

    /**
     * Ignores other request codes. If permission is denied, it shows a toast and finishes the
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        // For apps targeting below API 23 that still lack the permission, it returns without
        // finishing.
        if (PermissionUtils.getTargetSdkVersion(mActivity) < 23
                && !PermissionUtils.hasSelfPermissions(mActivity, "android.permission.CAMERA")) {

            return;
        }
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            showToast("权限受限");
            mActivity.finish();
        }
    }

    @Override
    public void OnScannerCompletion(String barcode, Result result, ParsedResult parsedResult, Bitmap bitmap) {
        Log.d(TAG, "ZXing OnScannerCompletion text=" + barcode);
        long currentTime = System.currentTimeMillis();
        // ZXing results use the same three filters with a 1200 ms interval. A repeat of the last
        // accepted code is ignored within 1500 ms.
        if(currentTime - lastScanTime < SCAN_INTERVAL_ZXING || isProcessing
                || (TextUtils.equals(mLastScanCode, barcode) && currentTime - lastScanTime < SAME_CODE_IGNORE_MS)) {
            Log.d(TAG, "ZXing 过滤：频繁/重复条码");
            return;
        }

        // An empty result passes the filters but changes no state and is not forwarded.
        if (!TextUtils.isEmpty(barcode)) {
            lastScanTime = currentTime;
            isProcessing = true;
            mLastScanCode = barcode;
            Log.d(TAG, "ZXing scan result:" + barcode);
            mCallback.handleScanResult(barcode);
        }
    }

    /**
     * HMS decode callback. It takes only the first result, filters it like the ZXing path but with
     * a 600 ms interval, and forwards the raw text unchanged.
     */
    @Override
    public void onResult(HmsScan[] result) {
        Log.i(TAG, "###### onResult 被调用 ###### result=" + (result == null ? "null" : "数组长度=" + result.length));

        if(result != null && result.length > 0 && result[0] != null) {
            Log.i(TAG, "onResult scanType=" + result[0].getScanType());
        }
        long currentTime = System.currentTimeMillis();
        if(result == null || result.length == 0 || result[0] == null) {
            Log.w(TAG, "onResult 返回空或者空数组");
            return;
        }
        String barcode = result[0].getOriginalValue();
        Log.i(TAG, "onResult scanCode=" + barcode);

        // HMS results are dropped if they arrive within 600 ms of the last accepted scan, while a
        // result is still being handled, or if they repeat the last accepted code within 1500 ms. Because
        // continuous scanning is off, a dropped result must resume scanning itself, or the camera
        // would stay stopped.
        if(currentTime - lastScanTime < SCAN_INTERVAL_HMS || isProcessing
                || (TextUtils.equals(mLastScanCode, barcode) && currentTime - lastScanTime < SAME_CODE_IGNORE_MS)) {
            Log.d(TAG, "HMS 过滤：频繁/重复条码 isProcessing=" + isProcessing);
            if(remoteView != null) {
                remoteView.resumeContinuouslyScan();
                Log.i(TAG, "过滤分支执行 resumeContinuouslyScan");
            }
            return;
        }
        if (!TextUtils.isEmpty(barcode)) {
            lastScanTime = currentTime;
            isProcessing = true;
            mLastScanCode = barcode;
            Log.i(TAG, "HMS 拿到有效码，开始GS1解析");
            Gs1Info gs1 = parseGs1(barcode);
            Log.d(TAG, "HMS scan result:" + barcode);
            // The GS1 fields are logged only when a GTIN, batch or expiry date was found; the
            // controller still gets the full raw string.
            if(gs1.gtin != null || gs1.batch != null || gs1.expDate != null) {
                Log.d(TAG, "GS1 解析"
                        + " => GTIN:" + gs1.gtin
                        + " 生产日期:" + formatGs1Date(gs1.prodDate)
                        + " 失效日期:" + formatGs1Date(gs1.expDate)
                        + " 批号:" + gs1.batch
                        + " 序列号:" + gs1.serial);
            }
            Log.i(TAG, "调用 mCallback.handleScanResult");
            mCallback.handleScanResult(barcode);
        }
    }

    /**
     * Part of the CameraUi contract and also called by setMateInfo. It is the only place
     * isProcessing is reset, which reopens both result filters.
     */
    @Override
    public void restartScan() {
        Log.i(TAG, "==== restartScan() 执行 isProcessing重置false ====");
        isProcessing = false;
        if(!useZxingEngine) {
            if(remoteView != null) {
                remoteView.resumeContinuouslyScan();
                Log.i(TAG, "restartScan 执行 resumeContinuouslyScan");
            }
        } else {
            // ZXing restarts its preview at once with a zero delay.
            scanView.restartPreviewAfterDelay(0L);
        }
    }

    /**
     * Codes typed by hand go straight to the controller. They skip the time and duplicate filters
     * and do not set isProcessing or lastScanTime.
     */
    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        Log.i(TAG, "onInputCode 手动输入码：" + event.code);
        mCallback.handleScanResult(event.code);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
        // Unregisters before the RemoteView is destroyed, so no event bus delivery reaches this
        // fragment after its view is gone.
        MateConfirmApplication.getEventBus().unregister(this);
        if(!useZxingEngine) {
            if(remoteView != null) remoteView.onDestroy();
        }
    }

    /**
     * Fixes the fragment in material-scanning mode; setCallback and setMateInfo both branch on
     * this value.
     */
    @Override
    public boolean getOnlyEquip() {
        return true; // 默认扫包装码模式
    }
}
