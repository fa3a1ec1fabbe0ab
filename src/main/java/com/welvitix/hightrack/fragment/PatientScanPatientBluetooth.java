/*
 * Bluetooth barcode scanning for the patient step. onInitView binds to BtService; once connected,
 * the service shows its state in the device label, takes the controller callback as its
 * communicate listener and connects to a device if one was already picked. Tapping the label opens
 * a device picker; its result stores the device, and the next onResume connects to it. Data from a
 * PDA arrives through the event bus, which is registered only while the fragment is resumed, and
 * goes on to handleScanResult. The menu switches to camera scanning or manual entry.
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
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.PatientScanPatientActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.controller.PatientScanPatientController;
import com.welvitix.hightrack.utils.PreferenceHelper;

public class PatientScanPatientBluetooth extends BaseFragment<PatientScanPatientController.ScanPatientUi>
        implements PatientScanPatientController.PatientScanPatientBluetoothScanUi{
    private static final int REQ_CODE_SELECT_BT_DEVICE = 1;

    TextView mDeviceName;

    private PatientScanPatientController.ScanPatientCallback mCallback;
    private BtService mService;
    /**
     * Device picked in onActivityResult; it stays null until the user selects one, and no
     * connection is attempted while it is null.
     */
    private BluetoothDevice mBtDevice;

    @Override
    public void setCallback(PatientScanPatientController.ScanPatientCallback callback) {
        this.mCallback = callback;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1, Menu.NONE, "相机")
                .setIcon(R.drawable.btn_scan_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, Menu.NONE, "手动输入")
                .setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            PreferenceHelper.getInstance().saveScanCodeState(Constants.SCANTYPE.BARCODE);
            PatientScanPatientActivity.launch(mActivity);
            return true;
        } else if (item.getItemId() == 2) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.PATIENT_PATIENT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onInitView(View container) {
        mDeviceName = container.findViewById(R.id.tv_bt_device_name);
        // The picker is started by intent action and answers through onActivityResult with
        // REQ_CODE_SELECT_BT_DEVICE.
        mDeviceName.setOnClickListener((view)->{
            Intent intent = new Intent("com.welvitix.bt.Action_BluetoothScan");
            startActivityForResult(intent, REQ_CODE_SELECT_BT_DEVICE);
        });
        setHasOptionsMenu(true);
        // Bound here and unbound in onDestroyView, so each view creation pairs one bind with one
        // unbind.
        mActivity.bindService(new Intent(mActivity, BtService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_BT_DEVICE) {
                // The result is only read when it is RESULT_OK and matches the picker's request
                // code; a cancelled picker keeps the previous device.
                mBtDevice = data.getParcelableExtra("bt_device");
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a device just picked is connected here if the
        // service is already bound; otherwise onServiceConnected connects it instead.
        if(mService!=null && mBtDevice!=null) mService.connect(mBtDevice, mCallback);
        // Registered only between onResume and onPause, so PDA events are handled only while the
        // fragment is resumed.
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
        // Pairs with bindService in onInitView.
        mActivity.unbindService(mServiceConnection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_bill_bluetooth;
    }

    final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The service is local, so its binder is cast to get the instance directly.
            mService = ((BtService.LocalBinder) iBinder).getService();
            mDeviceName.setText(mService.getCurrentState());
            mService.setCommunicateListener(mCallback);
            if (mBtDevice != null) {
                mService.connect(mBtDevice, mCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }
    };

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Events arriving before setCallback are dropped.
        if (mCallback != null) {
            mCallback.handleScanResult(event.dataString);
        }
    }

    /**
     * Lets the controller show connection status in the same label that opens the picker.
     */
    @Override
    public void updateConnectState(String message) {
        mDeviceName.setText(message);
    }
}
