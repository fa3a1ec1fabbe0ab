/*
 * Runs a camera barcode scanner that hands each decoded string to a controller callback and shows
 * the controller's scan results in a list. The controller drives it through the CheckBarcodeScanUi
 * methods: it installs its callback with setCallback, pushes result lists with refresh, and asks
 * for dialogs. The two notice dialogs restart the preview after the same delay they stay on
 * screen. Camera permission is checked on every resume, starting the preview, explaining first, or
 * requesting directly, and a denied request with code 1 can close the activity.
 */
package com.welvitix.hightrack.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.android.view.ZxingLayout;
import com.google.zxing.client.result.ParsedResult;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.CheckScanResultAdapter;
import com.welvitix.hightrack.bean.CheckScanResult;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.CheckScanController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.hightrack.utils.UIHelper;

import java.util.List;

public class CheckBarcodeScanFragment
        extends BaseFragment<CheckScanController.CheckBarcodeScanUi>
        implements CheckScanController.CheckBarcodeScanUi, OnScannerCompletionListener {
    ZxingLayout mScanView;
    RecyclerView mRecyclerView;

    CheckScanResultAdapter mAdapter;
    /**
     * Set by the controller through setCallback; scans that arrive while it is null are dropped in
     * OnScannerCompletion.
     */
    private CheckScanController.CheckScanCallback mCallback;

    public CheckBarcodeScanFragment() {
    }

    /**
     * The positive button repeats the request with the same code, so the answer lands in
     * onRequestPermissionsResult; the negative button does nothing, leaving the preview off until
     * the next onResume checks again.
     */
    private void showRationaleDialog(String rationale, final String[] permissions, final int requestCode) {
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
                .setMessage(rationale).show();

    }

    @Override
    public List<GoodsInfo> getUpGoodsInfos() {
        // Reads the list stored under "upInfo" in the fragment arguments, so the fragment needs an
        // arguments bundle; an absent key yields null.
        return getArguments().getParcelableArrayList("upInfo");
    }

    @Override
    public void showAleardyCheckDialog() {
        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"已验收完成，请不要重复验收", 2000);
        // Restarting after 2000, the same figure the dialog is given, brings scanning back as the
        // dialog goes away.
        restartScan(2000);
    }

    @Override
    public void showIsScanPnDialog() {
        // Passes mCallback as the dialog listener; unlike the other dialogs, no restart is
        // scheduled here.
        AlertUtil.showPositiveAndNegativeDailog(getActivity(), "此条码是否是PN条码？如果是请继续扫SN码",mCallback);
    }

    @Override
    public void showNotExitstDialog() {
        AlertUtil.showDialogAndDissmissDelayed(getActivity(), "未找到该物品", 2000);
        restartScan(2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("BaseFragment", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one both request paths in onResume use.
        if (requestCode == 1) {
            // Below target SDK 23 with the permission still absent, it returns without the toast
            // or finishing the activity.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23
                    && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
                return;
            }

            // Any denied entry shows a toast and closes the hosting activity.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                showToast("权限受限");
                mActivity.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a permission granted meanwhile starts the preview the next time
        // the fragment resumes.
        if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            mScanView.onResume();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity, Constants.Permission.PERMISSION_CAMERA)) {
            showRationaleDialog("程序需要相机操作权限，才能进行扫码", Constants.Permission.PERMISSION_CAMERA, 1);
        } else {
            requestPermissions(Constants.Permission.PERMISSION_CAMERA, 1);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restarts the scanner only while the permission is held.
        mScanView.onPause();
    }

    @Override
    public void setCallback(CheckScanController.CheckScanCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is what onOptionsItemSelected matches to open manual entry.
        menu.add(0, 1, 0, "手动输入").setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.CHECK_DTL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onInitView(View view) {
        mScanView = view.findViewById(R.id.scan_layout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Relies on setCallback having run before the user taps complete.
        view.findViewById(R.id.btn_complete).setOnClickListener(v -> mCallback.clickComplete());

        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        // Reversed vertical layout stacked from the end; refresh scrolls to index count minus one,
        // which is -1 for an empty list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CheckScanResultAdapter(mActivity, true);
        mRecyclerView.setAdapter(mAdapter);

        mScanView.setScannerCompletionListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void OnScannerCompletion(String s, Result result, ParsedResult parsedResult, Bitmap bitmap) {
        if (mCallback == null) {
            return;
        }
        // Only the raw text s is forwarded; the zxing Result, parsed result and bitmap are
        // ignored.
        mCallback.handleBarcode(s);
    }

    @Override
    public void refresh(List<CheckScanResult> scanResults) {
        mAdapter.setData(scanResults);
        UIHelper.smoothScrollTo(mRecyclerView, mAdapter.getItemCount() - 1);

    }

    @Override
    public void restartScan(int restartDelay) {
        // Takes the delay in the same units as the 2000 passed by the dialog methods.
        mScanView.restartPreviewAfterDelay(restartDelay);
    }

}
