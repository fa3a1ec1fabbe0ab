/*
 * Runs an HMS Scan Kit RemoteView inside a FrameLayout and sends each decoded barcode's raw text
 * to the controller callback through parse. onInitView builds the RemoteView and registers this
 * fragment as its result callback. Each lifecycle method then forwards to that RemoteView, so it
 * must exist before onStart runs. onResume starts scanning only when camera permission is held and
 * otherwise requests it with code 1, and a failed grant finishes the activity. Buttons toggle the
 * flashlight or open manual barcode entry, and a toolbar item switches to Bluetooth scanning.
 */
package com.welvitix.hightrack.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.CheckScanBillActivity;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.controller.CheckScanBillController;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class CheckScanBillFragment extends BaseFragment<CheckScanBillController.CheckScanBillUi> implements
    OnScannerCompletionListener,
    CheckScanBillController.CheckScanBillUi, OnResultCallback {

  TextView tvScanerLightIcon;
  TextView tvScanerLightText;

  private CheckScanBillController.CheckScanBillCallback mCallback;

  private RemoteView remoteView;

  private FrameLayout rim; // 用来承载扫描控件

  /**
   * Holds the flashlight state only for the icon and label. It starts false in onInitView and is
   * flipped on each tap, never read back from the RemoteView.
   */
  private boolean isLightOpen;


  @Override
  protected void onInitView(View view) {
    rim = view.findViewById(R.id.rim);

    // 初始化扫描控件
    remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(0)
        .build();
    remoteView.setOnResultCallback(this);
    // Passes no saved state. The later onStart, onResume, onPause, onStop and onDestroy forwards
    // all act on the RemoteView created here.
    remoteView.onCreate(null);
    //为扫描控件添加视图
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    rim.addView(remoteView, params);

    tvScanerLightIcon = view.findViewById(R.id.tv_scaner_light_icon);
    tvScanerLightText = view.findViewById(R.id.tv_scaner_light_text);

    // Both handlers are plain lambdas that delegate to the public click methods further down.
    view.findViewById(R.id.ll_scaner_light).setOnClickListener(view1 -> onScanerLightClick());
    view.findViewById(R.id.ll_scaner_input).setOnClickListener(view1 -> onScanerInputClick());

    setHasOptionsMenu(true);

    isLightOpen = false;

  }

   /**
    * The dialog cannot be dismissed by back or an outside tap. Only "允许" re-issues the request
    * with the same code, so onRequestPermissionsResult handles the answer, while "拒绝" simply
    * closes it.
    */
   private void showRationaleDialog(String message, final String[] permissions, final int requestCode)
      {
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
    // Code 1 is the only code used, both by onResume and by the rationale dialog.
    if (requestCode == 1) {
      // When the app targets an API level below 23 and the camera is still missing, this returns
      // without checking grantResults or finishing.
      if ((PermissionUtils.getTargetSdkVersion(mActivity) <23
          && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA))){
        return;
      }
      // If any entry is denied, a toast is shown and the host activity closes.
      if (!PermissionUtils.verifyPermissions(grantResults)) {
        showToast("权限受限");
        mActivity.finish();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    remoteView.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The RemoteView is resumed only when camera permission is held. Otherwise the rationale
    // dialog or a direct request is chosen, depending on whether the system says a rationale
    // should be shown.
    if (PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_CAMERA)){
      remoteView.onResume();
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
    // The RemoteView is paused before super.onPause, and on destroy it is released before
    // super.onDestroy.
    remoteView.onPause();
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    remoteView.onStop();
  }

  @Override
  public void onDestroy() {
    remoteView.onDestroy();
    super.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_check_scan_bill;
  }

  @Override
  public void OnScannerCompletion(String message, Result rawResult, ParsedResult parsedResult,
      Bitmap barcode) {
    // A decode that arrives before setCallback is dropped. Only the message text is passed on, and
    // the raw result and bitmap are ignored.
    if (mCallback == null) {
      return;
    }
    mCallback.parse(message);
  }


  @Override
  public void setCallback(CheckScanBillController.CheckScanBillCallback callback) {
    this.mCallback = callback;
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Id 3 is the value matched in onOptionsItemSelected.
    menu.add(Menu.NONE, 3,0, "蓝牙").setIcon(R.drawable.btn_bluetooth_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  public void onScanerLightClick(){
    // 打开/关闭闪光灯
    remoteView.switchLight();

    // The branch is picked by the state before this tap. For example, when isLightOpen is true it
    // becomes false and the off icon is shown.
    if(isLightOpen){
      isLightOpen= false;
      tvScanerLightIcon.setBackgroundResource(R.drawable.ic_light_off);
      tvScanerLightText.setText("关灯");
    }else{
      isLightOpen= true;
      tvScanerLightIcon.setBackgroundResource(R.drawable.ic_light_on);
      tvScanerLightText.setText("开灯");
    }
  }


  public void onScanerInputClick(){
    InputBarcodeActivity.launch(mActivity,Constants.InputBarcodeTarget.CHECK_BILL);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 3) {
      // Bluetooth is saved as the scan mode before the activity is relaunched. The event still
      // falls through to super.
      PreferenceHelper.getInstance().saveScanCodeState(Constants.SCANTYPE.BLUETOOTH);
      CheckScanBillActivity.launch(mActivity);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResult(HmsScan[] hmsScans) {
    if (mCallback == null) {
      return;
    }
    // Only the first decoded code is used, so any other codes in the same frame are ignored.
    String message = hmsScans[0].getOriginalValue();
    mCallback.parse(message);
  }
}
