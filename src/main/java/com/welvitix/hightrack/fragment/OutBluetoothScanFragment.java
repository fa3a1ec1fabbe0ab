/*
 * Connects to a Bluetooth scanner device through the bound BtService and forwards scanned barcodes
 * to a controller callback. The view binds the service, and the user picks a device from a
 * separate activity started for a result. The chosen device is connected once the service is bound
 * and again on each resume. mService, mBtDevice and mCallback are shared between the service
 * connection, the lifecycle methods and the event handler. The service's state text and the
 * updateConnectState calls both feed the device-name label, and PDA events arrive over the event
 * bus only while the fragment is resumed.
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
import com.welvitix.hightrack.OutScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.OutScanResultAdapter;
import com.welvitix.hightrack.controller.OutScanController;

public class OutBluetoothScanFragment extends BaseFragment<OutScanController.OutBluetoothScanUi> implements OutScanController.OutBluetoothScanUi {
  /**
   * Null until a device comes back from the picker activity with RESULT_OK.
   */
  private BluetoothDevice mBtDevice;
  TextView mDeviceName;
  OutScanResultAdapter mAdapter;
  RecyclerView mRecyclerView;
  /**
   * Non-null only between onServiceConnected and onServiceDisconnected.
   */
  private BtService mService;
  private OutScanController.OutScanCallback mCallback;
  final ServiceConnection mServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
      // The cast works only for the local binder that BtService returns when it runs in this
      // process.
      mService = ((BtService.LocalBinder) binder).getService();
      mDeviceName.setText(mService.getCurrentState());
      // Passes whatever mCallback holds at this moment, so setCallback should already have run.
      mService.setCommunicateListener(mCallback);
      // A device may already have been picked before the bind finished; in that case the
      // connection starts here rather than waiting for onResume.
      if (mBtDevice != null) {
        mService.connect(mBtDevice, mCallback);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
      mService = null;
    }
  };

  @Override
  public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
    menu.add(0,1,Menu.NONE, "摄像头").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == 1) {
      // Opens the camera-based scanner in barcode mode.
      OutScanActivity.launch(mActivity, Constants.SCANTYPE.BARCODE);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setCallback(OutScanController.OutScanCallback callback) {
    mCallback = callback;
  }

  @Override
  protected void onInitView(View contentView) {
    mRecyclerView = contentView.findViewById(R.id.recyclerView);
    mDeviceName = contentView.findViewById(R.id.tv_bt_device_name);
    mDeviceName.setOnClickListener(v -> {
      // Request code 1 is the value onActivityResult checks to recognise the device picker's
      // answer.
      Intent intent = new Intent("com.welvitix.bt.Action_BluetoothScan");
      startActivityForResult(intent, 1);
    });
    setHasOptionsMenu(true);
    mRecyclerView.setHasFixedSize(true);
    // With reverse layout and stack-from-end, item 0 is drawn at the bottom and rows fill upward
    // from there.
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, true);
    layoutManager.setStackFromEnd(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new OutScanResultAdapter(mActivity, false);
    mRecyclerView.setAdapter(mAdapter);
    // BIND_AUTO_CREATE starts the service if it is not running; onDestroyView undoes the bind.
    mActivity.bindService(new Intent(mActivity, BtService.class),
            mServiceConnection,
            Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and results for other requests are ignored, so data is read only when it
    // is expected.
    if (resultCode != Activity.RESULT_OK || requestCode != 1) {
      return;
    }
    // Only the device is stored here; onResume runs after this callback when the fragment returns,
    // and it makes the connection.
    mBtDevice = data.getParcelableExtra("bt_device");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Both the service and a device are needed; on first start the service is usually still
    // binding, and onServiceConnected handles that case.
    if (mService != null && mBtDevice != null) {
      mService.connect(mBtDevice, mCallback);
    }
    // Registering here and unregistering in onPause means barcode events reach this fragment only
    // while it is in the foreground.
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
    mActivity.unbindService(mServiceConnection);
  }


  @Override
  public void updateConnectState(String state) {
    mDeviceName.setText(state);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bluetooth_result;
  }

  /**
   * Receives scanner data posted on the application event bus and passes the text to the callback,
   * if one is set.
   */
  @Subscribe
  public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
    if (mCallback != null) {
      mCallback.handleBarcode(event.dataString);
    }
  }
}
