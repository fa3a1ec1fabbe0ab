/*
 * Shows the running list of scanned check results for a Bluetooth barcode scanner and relays
 * scanner input to the controller's callback. It binds BtService when the view is built, hands the
 * callback to the service as its communication listener, and connects to a device picked through a
 * separate scan activity that returns "bt_device". Barcodes arriving as PDA events on the Otto bus
 * go to the same callback's handleBarcode. The controller pushes results back through refresh and
 * connection text through updateConnectState. setCallback has to run before the service connects,
 * because the callback passed at that moment is the one the service is given.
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
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.CheckScanResultAdapter;
import com.welvitix.hightrack.bean.CheckScanResult;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.CheckScanController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.utils.UIHelper;

import java.util.List;

public class CheckBluetoothScanFragment extends BaseFragment<CheckScanController.CheckBluetoothScanUi> implements CheckScanController.CheckBluetoothScanUi {
    RecyclerView mRecyclerView;
    TextView mDeviceName;
    TextView tvScanCount;

    CheckScanResultAdapter mAdapter;
    private BluetoothDevice mBtDevice;
    private CheckScanController.CheckScanCallback mCallback;
    /**
     * True only between onResume and onPause, so the three dialog methods show nothing while the
     * fragment is not in the foreground.
     */
    private boolean canShowDialog;

    @Override
    public void setCallback(CheckScanController.CheckScanCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id onOptionsItemSelected checks to open manual barcode entry for the
        // check detail target.
        menu.add(Menu.NONE, 1, 0, "手动输入").setIcon(R.drawable.ic_hand_input).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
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
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mDeviceName = view.findViewById(R.id.tv_bt_device_name);
        tvScanCount = view.findViewById(R.id.tv_bt_scan_count);
        // Request code 1 here is the one onActivityResult matches to read the chosen device.
        mDeviceName.setOnClickListener(view1 -> startActivityForResult(new Intent("com.welvitix.bt.Action_BluetoothScan"), 1));
        view.findViewById(R.id.btn_complete).setOnClickListener(view12 -> {
            // Relies on setCallback having been called before the user can press complete.
            mCallback.clickComplete();
        });

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, true);
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CheckScanResultAdapter(mActivity, false);
        mRecyclerView.setAdapter(mAdapter);
        // Bound here and unbound in onDestroyView, so the service connection lasts as long as the
        // view.
        mActivity.bindService(new Intent(mActivity, BtService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private BtService mService;
    final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = ((BtService.LocalBinder) iBinder).getService();
            mDeviceName.setText(mService.getCurrentState());
            mService.setCommunicateListener(mCallback);
            // A device may already have been chosen before the binding finished, so it is
            // connected now instead of waiting for the next onResume.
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
    public void showAleardyCheckDialog() {
        // Same foreground gate as the other dialogs; a call while paused is silently ignored.
        if (canShowDialog) {
            AlertUtil.showDialogAndDissmissDelayed(getActivity(), "已验收完成，请不要重复验收", 2000);
        }
    }

    @Override
    public void showIsScanPnDialog() {
        if (canShowDialog) {
            AlertUtil.showPositiveAndNegativeDailog(getActivity(), "此条码是否是PN条码？如果是请继续扫SN码", mCallback);
        }
    }

    @Override
    public void showNotExitstDialog() {
        if (canShowDialog) {
            AlertUtil.showDialogAndDissmissDelayed(getActivity(), "未找到该物品", 2000);
        }
    }

    @Override
    public void restartScan(int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The device is only remembered here; the connection is made in onResume, which
            // Android runs after onActivityResult when returning from the picker.
            mBtDevice = data.getParcelableExtra("bt_device");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowDialog = true;
        if (mService != null && mBtDevice != null) {
            mService.connect(mBtDevice, mCallback);
        }
        // Registering in onResume and unregistering in onPause keeps PDA events from reaching a
        // paused fragment.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        canShowDialog = false;
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception thrown by unbinding is swallowed so view teardown carries on.
        try {
            mActivity.unbindService(mServiceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bluetooth_result;
    }

    @Override
    public void refresh(List<CheckScanResult> results) {
        mAdapter.setData(results);
        // The adapter receives null as-is; the count label keeps its previous text in that case.
        if (results != null) {
            tvScanCount.setText(String.valueOf(results.size()));
        }
        // Targets the last row: with 5 results the position passed is 4.
        UIHelper.smoothScrollTo(mRecyclerView, mAdapter.getItemCount() - 1);
    }

    @Override
    public List<GoodsInfo> getUpGoodsInfos() {
        return getArguments().getParcelableArrayList("upInfo");
    }

    @Override
    public void updateConnectState(String state) {
        mDeviceName.setText(state);
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // PDA events that arrive before a callback is set are dropped.
        if (mCallback != null)
            mCallback.handleBarcode(event.dataString);
    }
}
