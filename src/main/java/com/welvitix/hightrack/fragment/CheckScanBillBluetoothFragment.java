/*
 * Waits for a check bill barcode from a Bluetooth scanner or the device's PDA scanner and passes
 * each one to the controller callback's parse. It binds BtService when the view is created and
 * registers the callback as the service's communication listener. It connects to the device chosen
 * through the Bluetooth scan activity, and connects again in onResume. The action bar offers
 * camera scanning, after storing the barcode scan type in preferences, and a manual entry screen
 * aimed at the check bill. Connection messages reach the device name label through
 * updateConnectState.
 */
package com.welvitix.hightrack.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.CheckScanBillActivity;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.controller.CheckScanBillController;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class CheckScanBillBluetoothFragment extends BaseFragment<CheckScanBillController.CheckScanBillUi> implements CheckScanBillController.CheckBluetoothScanUi {
    
    TextView mDeviceName;
    private CheckScanBillController.CheckScanBillCallback mCallback;
    private BluetoothDevice mBtDevice;
    
    @Override
    public void setCallback(CheckScanBillController.CheckScanBillCallback callBack) {
        this.mCallback = callBack;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Ids 1 and 2 are the ones matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, 0, "相机").setIcon(R.drawable.btn_scan_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, 0, "手动输入").setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The barcode scan type is stored before the camera screen is launched.
            PreferenceHelper.getInstance().saveScanCodeState(Constants.SCANTYPE.BARCODE);
            CheckScanBillActivity.launch(mActivity);
            return true;
        } else if (item.getItemId() == 2) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.CHECK_BILL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onInitView(View view) {
        mDeviceName = view.findViewById(R.id.tv_bt_device_name);
        mDeviceName.setOnClickListener(v -> {
            // Request code 1 pairs with the check in onActivityResult.
            startActivityForResult(new Intent("com.welvitix.bt.Action_BluetoothScan"), 1);
        });
        setHasOptionsMenu(true);
        mActivity.bindService(new Intent(mActivity, BtService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The device is only stored here; the connection is made in onResume, which follows
            // onActivityResult on return from the picker.
            mBtDevice = data.getParcelableExtra("bt_device");
        }
    }
    
    private BtService mService;
    final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = ((BtService.LocalBinder) iBinder).getService();
            mDeviceName.setText(mService.getCurrentState());
            mService.setCommunicateListener(mCallback);
            // Connects right away if a device was chosen before the binding completed.
            if (mBtDevice != null) {
                mService.connect(mBtDevice, mCallback);
            }
        }
        
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        if (mService != null && mBtDevice != null) {
            mService.connect(mBtDevice, mCallback);
        }
        // Bus registration spans onResume to onPause, so PDA events are handled only while the
        // fragment is in the foreground.
        BaseApplication.getEventBus().register(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onInitView.
        mActivity.unbindService(mServiceConnection);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_bill_bluetooth;
    }
    
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Scans that arrive before setCallback are ignored.
        if (mCallback != null)
            mCallback.parse(event.dataString);
    }
    
    @Override
    public void updateConnectState(String message) {
        mDeviceName.setText(message);
    }
}
