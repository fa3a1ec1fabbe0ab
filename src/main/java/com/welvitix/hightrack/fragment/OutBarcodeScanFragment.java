/*
 * Continuous outbound scanning with a ZxingLayout camera preview. Each decoded code goes to the
 * controller's handleBarcode, and the preview restarts at once so the next code can be read. The
 * results appear in a RecyclerView. Camera permission is checked on every resume using request
 * code 1, and a denial finishes the activity. A Complete button hands off to the controller, and a
 * Bluetooth menu item launches OutScanActivity in Bluetooth mode.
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
import com.welvitix.hightrack.OutScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.OutScanResultAdapter;
import com.welvitix.hightrack.controller.OutScanController;
import com.welvitix.base.framework.utils.PermissionUtils;

public class OutBarcodeScanFragment extends BaseFragment<OutScanController.OutBarcodeScanUi> implements
    OutScanController.OutBarcodeScanUi, OnScannerCompletionListener {

  ZxingLayout mScanView;
  RecyclerView mRecyclerView;
  OutScanResultAdapter mAdapter;
  private OutScanController.OutScanCallback mCallback;

  @Override
  public void onResume() {
    super.onResume();
    // The preview resumes only with camera permission. Otherwise the fragment shows the rationale
    // dialog or requests permission directly.
    if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)){
      mScanView.onResume();
    }else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity,
        Constants.Permission.PERMISSION_CAMERA)) {
        showRationaleDialog("程序需要相机操作权限，才能进行扫码", Constants.Permission.PERMISSION_CAMERA,
          1);
      } else {
        requestPermissions(Constants.Permission.PERMISSION_CAMERA,
          1);
      }
    }
  }

  @Override
  public void onPause() {
    // Unlike onResume, this pauses the scan view unconditionally, even when it was never resumed.
    super.onPause();
    mScanView.onPause();
  }


  @Override
  public void setCallback(OutScanController.OutScanCallback callback) {
    this.mCallback = callback;
  }

  @Override
  protected void onInitView(View rootView) {
    mScanView = rootView.findViewById(R.id.scan_layout);
    mRecyclerView = rootView.findViewById(R.id.recyclerView);
    rootView.findViewById(R.id.btn_complete).setOnClickListener(view -> {
      // The Complete tap relies on setCallback having run.
      mCallback.clickComplete();
    });

    setHasOptionsMenu(true);

    mRecyclerView.setHasFixedSize(true);
    // reverseLayout is true, so adapter position 0 is drawn at the bottom. stackFromEnd is set on
    // top of that.
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,RecyclerView.VERTICAL, true);
    layoutManager.setStackFromEnd(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new OutScanResultAdapter(mActivity, true);
    mRecyclerView.setAdapter(mAdapter);

    // The listener is registered last, after the list and button are set up.
    mScanView.setScannerCompletionListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_scan_result;
  }

  @Override
  public void OnScannerCompletion(String message, Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
    // Without a callback the result is dropped and the preview is not restarted.
    if(mCallback == null){
      return;
    }
    mCallback.handleBarcode(message);
    // A delay of 0 restarts decoding right away, so codes can be scanned one after another without
    // any user action.
    mScanView.restartPreviewAfterDelay(0L);
  }


  private void showRationaleDialog(String message, final String[] permissions, final int requestCode)
  {
    // The dialog cannot be cancelled. "允许" repeats the request with the same code, and "拒绝" only
    // closes the dialog.
    new AlertDialog.Builder(mActivity)
      .setPositiveButton("允许", new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
          requestPermissions(permissions, requestCode);
        }
      })
      .setNegativeButton("拒绝", new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      })
      .setCancelable(false).setMessage(message).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Log.i(BaseFragment.class.getSimpleName(), "onRequestPermissionsResult: ");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1) {
      // When the app targets an API level below 23 and the camera is still missing, this returns
      // without finishing.
      if ((PermissionUtils.getTargetSdkVersion(mActivity) <23
        && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA))){
        return;
      }
      // If any entry is denied, a toast is shown and the activity closes.
      if (!PermissionUtils.verifyPermissions(grantResults)) {
        showToast("权限受限");
        mActivity.finish();
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Id 1 is the value handled in onOptionsItemSelected.
    menu.add(Menu.NONE, 1,0, "蓝牙").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1) {
      // Starts OutScanActivity in Bluetooth mode and returns true to consume the event without
      // calling super.
      OutScanActivity.launch(mActivity, Constants.SCANTYPE.BLUETOOTH);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

}
