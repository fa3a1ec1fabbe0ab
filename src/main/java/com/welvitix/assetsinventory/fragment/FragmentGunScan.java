/*
 * Shows the scan results of one inventory check and takes scans from a Bluetooth scanner or from
 * PDA broadcast events. When the view is built it binds to BtService. Whichever of
 * onServiceConnected or onResume finds both the bound service and a picked device connects it,
 * using the controller callback as the listener. PDA events arrive through the event bus only
 * while the fragment is resumed. The controller parses each scan and calls back into addData,
 * updateData or one of the dialog methods. The canShowDialog flag keeps dialogs from showing while
 * the fragment is paused.
 */
package com.welvitix.assetsinventory.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.GunScanAdapter;
import com.welvitix.assetsinventory.controller.GunScanController;
import com.welvitix.assetsinventory.view.InvalidScanDialog;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.bt.BtService;

public class FragmentGunScan extends ModuleBaseFragment<GunScanController.GunScanUi> implements GunScanController.GunScanUi, View.OnClickListener {
    RecyclerView gunScanRecyclerView;

    ImageView blueToothIcon;
    LinearLayout gunNameLayout;
    TextView gunScanName;
    TextView gunScanCount;

    /**
     * Set by the controller through setCallback. Clicks and PDA events are dropped while it is
     * null, and it is passed to the service as the listener for scanner data.
     */
    private GunScanController.GunScanCallBack mCallback;
    private AlertDialog newCodeDialog;
    /**
     * Created lazily and reused, so repeated duplicate scans share one dialog.
     */
    AlertDialog mCheckedDialog = null;
    private BluetoothDevice mBtDevice;

    private GunScanAdapter gunScanAdapter;

    private BtService mService;
    /**
     * True only between onResume and onPause. Dialog methods called while paused still build their
     * dialog but never show it.
     */
    private boolean canShowDialog;

    @Override
    public void setCallback(GunScanController.GunScanCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onInitView(View contentView) {
        gunScanRecyclerView = (RecyclerView) contentView.findViewById(R.id.lv_gunscan_recycler);
        blueToothIcon = (ImageView) contentView.findViewById(R.id.iv_gunscan_blue_icon);
        gunNameLayout = (LinearLayout) contentView.findViewById(R.id.ll_gunscan_namelayout);
        gunScanName = (TextView) contentView.findViewById(R.id.tv_gunscan_gunname);
        gunScanCount = (TextView) contentView.findViewById(R.id.tv_gunscan_count);

        contentView.findViewById(R.id.tv_gunscan_count).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gunscan_bluetoothlayout).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gunscan_namelayout).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gunscan_submitlayout).setOnClickListener(this);
        setCustomTitle(getString(R.string.gunscan_title));

        gunScanAdapter = new GunScanAdapter(getActivity());
        gunScanRecyclerView.setHasFixedSize(true);
        gunScanRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        gunScanRecyclerView.setAdapter(gunScanAdapter);
        // BIND_AUTO_CREATE starts the service if needed. The binding lasts until onDestroyView
        // unbinds the same connection object.
        mActivity.bindService(new Intent(mActivity, BtService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gunscan;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are ignored until the controller has supplied its callback.
        if (mCallback == null) {
            return;
        }
        if (id == R.id.ll_gunscan_namelayout) {
            // 连接蓝牙
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!defaultAdapter.isEnabled()) {
                showToast("蓝牙未开启");
            } else {
                Intent intent = new Intent("com.welvitix.bt.Action_BluetoothScan");
                // Request code 1 is the one onActivityResult checks to read the picked device.
                startActivityForResult(intent, 1);
            }
        } else if (id == R.id.ll_gunscan_submitlayout) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only stores the device. Returning from the picker delivers this result before
            // onResume, and onResume then makes the connection.
            mBtDevice = data.getParcelableExtra("bt_device");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowDialog = true;
        // Both are needed. If the service is not bound yet, onServiceConnected makes the
        // connection once binding completes.
        if (mService != null && mBtDevice != null) {
            mService.connect(mBtDevice, mCallback);
        }
        // Paired with unregister in onPause, so PDA events are handled only while the fragment is
        // in the foreground.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        canShowDialog = false;
        BaseApplication.getEventBus().unregister(this);
    }


    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            mCallback.parseViaPda(event.dataString);
        }
    }

    /**
     * 蓝牙connected管理类
     */
    final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = ((BtService.LocalBinder) iBinder).getService();
            // Shows the service's state text until updateDeviceName replaces it.
            gunScanName.setText(mService.getCurrentState());
            // Data received over Bluetooth goes straight to the controller callback, not to this
            // fragment.
            mService.setCommunicateListener(mCallback);
            if (mBtDevice != null) {
                mService.connect(mBtDevice, mCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so that onResume skips connecting through a service that is gone.
            mService = null;
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending dismiss runnables posted by showWrongCodeType before the view goes away.
        handler.removeCallbacksAndMessages(null);
        mActivity.unbindService(mServiceConnection);
    }

    @Override
    public void addData(EquipCheckDetail equipCheckDetail) {
        gunScanAdapter.addData(equipCheckDetail);
        // The count label always mirrors the adapter's item count after each addition.
        updateTotalCount();
    }

    private void updateTotalCount() {
        gunScanCount.setText(String.valueOf(gunScanAdapter.getItemCount()));
    }

    @Override
    public void updateData(EquipCheckDetail equipCheckDetail, Integer index) {
        gunScanAdapter.updateData(equipCheckDetail, index);
        // Scrolls back to the first row after the item at index is replaced.
        gunScanRecyclerView.scrollToPosition(0);
    }

    private Handler handler = new Handler();

    @Override
    public void updateDeviceName(String name) {
        gunScanName.setText(name);
    }

    @Override
    public int getCheckIdFromArgs() {
        Bundle arguments = getArguments();
        // Stays -1 when there are no arguments or the key is absent.
        int checkId = -1;
        if (arguments != null && arguments.size() > 0) {
            checkId = arguments.getInt("gunscan_arg", -1);
        }
        Log.i("ScanGun", "getCheckIdFromArgs: " + checkId);
        return checkId;
    }

    @Override
    public synchronized void showNewBarCodeDialog(String newCode, boolean isUhf, boolean isAssertCode) {
        if (isAssertCode) {
            newCodeDialog = new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("盘点单不存在该资产，是否盘盈").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCallback.addScanResultToList(newCode, isUhf);
                }
            }).setNegativeButton("取消", null).create();
        } else {
            newCodeDialog = new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该盘点单没有此卡片").setPositiveButton("确定", null).create();
        }

        if (canShowDialog) {
            newCodeDialog.show();
        }
    }

    @Override
    public synchronized void showCheckedDialog() {
        if (mCheckedDialog == null) {
            mCheckedDialog = new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该资产已经扫描,请勿重复扫描").setPositiveButton("确定", null).create();
        }
        // The isShowing test keeps rapid duplicate scans from reopening a dialog that is already
        // visible.
        if (!mCheckedDialog.isShowing() && canShowDialog) {
            mCheckedDialog.show();
        }
    }

    @Override
    public void showWrongCodeType() {
        InvalidScanDialog.Builder builder = new InvalidScanDialog.Builder(mActivity);
        InvalidScanDialog dialog = builder.create();
        if (canShowDialog) {
            dialog.show();
        }
        // Dismissal is scheduled even when the dialog was not shown, and runs 2500 ms later.
        // onDestroyView cancels it if the view is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2500);
    }
}
