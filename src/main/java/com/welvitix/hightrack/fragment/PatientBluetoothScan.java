/*
 * Receives barcodes from a Bluetooth scanner through a bound BtService and shows the resulting
 * patient scan list with a running count. The service is bound in onInitView and unbound in
 * onDestroyView. Once bound, it gets the controller's ScanCallback as its communicate listener and
 * connects to the selected device. The device comes from an activity opened by tapping the
 * device-name label. A connect is attempted both when the service binds and on each resume,
 * whenever both a service and a device are present. PDA events from the Otto bus also reach
 * handleBarcode while the fragment is resumed.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.bt.BtService;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.InputBarcodeActivity;
import com.welvitix.hightrack.PatientScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.PatientScanResultAdapter;
import com.welvitix.hightrack.bean.PatientDetail;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.controller.PatientScanController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.utils.UIHelper;

import java.util.HashMap;
import java.util.List;

public class PatientBluetoothScan extends BaseFragment<PatientScanController.BluetoothScanUi>
        implements PatientScanController.BluetoothScanUi {
    RecyclerView mRecyclerView;
    /**
     * Shows the service's connection state, and tapping it opens the device picker;
     * updateConnectState also writes to it.
     */
    TextView mDeviceName;
    TextView tvBtScanCount;
    /**
     * Device returned by the picker; null until one is chosen, and kept across resumes so onResume
     * can connect to it again.
     */
    private BluetoothDevice mBtDevice;
    PatientScanResultAdapter mAdapter;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; onResume skips
     * connecting while it is null.
     */
    private BtService mService;
    private PatientScanController.ScanCallback mCallback;

    @Override
    public void setCallback(PatientScanController.ScanCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, 1,
                Menu.NONE, "摄像头").setIcon(R.drawable.btn_scan_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(Menu.NONE, 2,
                Menu.NONE, "手动输入").setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Item 1 switches the scan screen to camera mode, and item 2 opens manual entry for
            // the patient detail target. Other ids go to the base class.
            PatientScanActivity.launch(mActivity, Constants.SCANTYPE.BARCODE);
        } else if (item.getItemId() == 2) {
            InputBarcodeActivity.launch(mActivity, Constants.InputBarcodeTarget.PATIENT_DTL);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mDeviceName = view.findViewById(R.id.tv_bt_device_name);
        tvBtScanCount = view.findViewById(R.id.tv_bt_scan_count);
        view.findViewById(R.id.btn_complete).setOnClickListener(v ->
                mCallback.clickComplete());
        // Request code 1 marks the device picker; onActivityResult reads its result.
        mDeviceName.setOnClickListener(v -> startActivityForResult(new Intent("com.welvitix.bt.Action_BluetoothScan"), 1));

        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PatientScanResultAdapter(mActivity, false);
        mRecyclerView.setAdapter(mAdapter);

        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbind is in
        // onDestroyView.
        mActivity.bindService(new Intent(mActivity, BtService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bluetooth_result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from the picker, the chosen device is read from the "bt_device" extra. The
        // connect itself happens in onResume or onServiceConnected, not here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mBtDevice = data.getParcelableExtra("bt_device");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connecting needs both a bound service and a chosen device. After returning from the
        // picker, this is where a newly chosen device gets connected if the service is already
        // bound.
        if (mService != null && mBtDevice != null) {
            mService.connect(mBtDevice, mCallback);
        }
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }

    /**
     * 刷新扫码结果
     *
     * @param resultList
     */
    @Override
    public void refresh(List<PatientScanResult> resultList) {
        mAdapter.setData(resultList);
        // A null list still reaches the adapter, but the count label keeps its previous value;
        // otherwise the label shows the size, e.g. "4" for four results.
        if (resultList != null) {
            tvBtScanCount.setText(String.valueOf(resultList.size()));
        }
        // Scrolls to the last position, which is the bottom of the reversed, stack-from-end list.
        UIHelper.smoothScrollTo(mRecyclerView, mAdapter.getItemCount() - 1);
    }

    @Override
    public void showScanTipDialog() {
        AlertUtil.showDialogAndDissmissDelayed(mActivity, "请扫描SN码", 2000);
    }

    @Override
    public void showOverCountDialog() {
        AlertUtil.showDialogAndDissmissDelayed(mActivity, "此物资材料库存不足，请扫描其他物资材料", 2000);
    }

    @Override
    public HashMap<Integer, List<PatientScanResult>> getScanResultParam() {
        return (HashMap<Integer, List<PatientScanResult>>) getArguments().get("scan_result");
    }

    @Override
    public PatientDetail getPatientDetailParam() {
        return getArguments().getParcelable("patient_detail");
    }

    @Override
    public void updateConnectState(String state) {
        // The state text replaces whatever the device-name label showed before.
        mDeviceName.setText(state);
    }


    /**
     * The same object is passed to bindService and unbindService. On connect it shows the
     * service's current state, hands over mCallback as it is at that moment as the communicate
     * listener, and connects to a device if one was already chosen.
     */
    final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = ((BtService.LocalBinder) service).getService();
            mDeviceName.setText(mService.getCurrentState());
            mService.setCommunicateListener(mCallback);
            if (mBtDevice != null) {
                mService.connect(mBtDevice, mCallback);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference makes onResume skip connecting until the service binds again.
            mService = null;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds with the same connection object that onInitView bound with.
        mActivity.unbindService(mServiceConnection);
    }


    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            mCallback.handleBarcode(event.dataString);
        }
    }
}
