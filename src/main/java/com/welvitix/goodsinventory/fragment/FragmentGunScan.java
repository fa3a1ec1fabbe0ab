/*
 * Takes scan data from a Bluetooth scan gun through the bound BtService and from PDA broadcasts
 * through the event bus, and hands both to the controller's GunScanCallBack. onInitView binds the
 * service and registers for events, and onDestroyView undoes both. A gun is chosen by tapping the
 * name row, which opens a device scan activity; the picked device is stored from the result and
 * connected when the service binds or the fragment resumes. The controller reports back through
 * one reusable dialog for codes not on the document and another for plain messages.
 */
package com.welvitix.goodsinventory.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.bt.BtService;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.GunScanController;

/**
 * 扫码枪接收扫描数据
 */
public class FragmentGunScan extends ModuleBaseFragment<GunScanController.GunScanUi> implements GunScanController.GunScanUi {

    TextView gunScanName;
    private BluetoothDevice mBtDevice;
    private BtService mService;
    private AlertDialog newCodeDialog;
    private AlertDialog mCheckedDialog;
    /**
     * True only between onResume and onPause; the new-code dialog is not shown outside that
     * window.
     */
    private boolean canShowDialog;
    // 新编码对话框当前对应的扫描数据
    private String pendingNewData;
    /**
     * Set together with pendingNewData, and only at the moment the dialog opens, so the confirm
     * button adds the scan that was on screen.
     */
    private boolean pendingIsUhf;

    private GunScanController.GunScanCallBack mCallback;

    @Override
    public void setCallback(GunScanController.GunScanCallBack mCallback) {
        this.mCallback = mCallback;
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
    protected void onInitView(View rootView) {

        gunScanName = rootView.findViewById(R.id.wz_tv_gunscan_gunname);
        rootView.findViewById(R.id.wz_ll_gunscan_bluetoothlayout).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.wz_ll_gunscan_namelayout).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.wz_ll_gunscan_submitlayout).setOnClickListener(this::onClick);
        setTitleCenter(getString(R.string.gunscan_title));
        mActivity.bindService(new Intent(mActivity,BtService.class),mServiceConnection, Context.BIND_AUTO_CREATE);
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_gunscan;
    }
    /**
     * The listener and any connect use whatever mCallback holds when the binding completes.
     */
    final  ServiceConnection mServiceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService=((BtService.LocalBinder)service).getService();
            gunScanName.setText(mService.getCurrentState());
            mService.setCommunicateListener(mCallback);
            // Covers a device picked before the binding finished; otherwise onResume makes the
            // connect.
            if(mBtDevice!=null){
                mService.connect(mBtDevice,mCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService=null;
        }
    };
    /**
     * 点击回调
     */
    protected void onClick(View v) {
        final   int i = v.getId();
        // Every tap is ignored until the controller has set its callback.
        if(mCallback == null)
            return;
        if(i== R.id.wz_ll_gunscan_namelayout){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                // Request code 1 is the code onActivityResult reads the chosen device for.
                startActivityForResult(new Intent("com.welvitix.bt.Action_BluetoothScan"),1);
            } else {
                showToast("蓝牙未开启");
            }

        }else if(i==R.id.wz_ll_gunscan_submitlayout){
            mActivity.finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only stores the device; Android delivers this result before onResume, which
                    // makes the connect if the service is already bound.
                    mBtDevice=data.getParcelableExtra("bt_device");
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowDialog = true;
        if(mService != null && mBtDevice != null){
            mService.connect(mBtDevice,mCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        canShowDialog = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onInitView; leaving the fragment registered would
        // keep events arriving after its view is gone.
        mActivity.unbindService(mServiceConnection);
        BaseApplication.getEventBus().unregister(this);
    }

    /**
     * pda接收广播数据
     */
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Otto delivers OnPdaReceivedEvent here while the fragment is registered; the raw
        // dataString goes to the controller for parsing and is dropped if no callback is set yet.
        Logger.d("FragmentGunScan onPdaReceive ------");
        if (mCallback != null) {
            mCallback.parseViaPda(event.dataString);
        }
    }

    @Override
    public void addData(EquipCheckDetail mData) {
        updateTotalCount();
    }

    @Override
    public void updateData(EquipCheckDetail mData, Integer mType) {

    }

    @Override
    public void updateDeviceName(String deviceName) {
        gunScanName.setText(deviceName);
    }

    @Override
    public int getCheckIdFromArgs() {
        // Returns -1 when there are no arguments, the bundle is empty or the gunscan_arg key is
        // missing.
        int mCheckId = -1;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            mCheckId = bundle.getInt("gunscan_arg", -1);
        }
        Log.i("ScanGun",  "getCheckIdFromArgs: " + mCheckId);
        return mCheckId;
    }

    @Override
    public String getIsCom() {
        String mIsCom = "0";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            // Falls back to "0" in the same cases, reading the normal_iscom key.
            mIsCom = bundle.getString("normal_iscom", "0");
        }
        return mIsCom;
    }

    @Override
    public synchronized void showNewBarCodeDialog(final String newData, final boolean isUhf) {
        // Built once and reused; its confirm button reads the pending fields, not the arguments of
        // the call that created it.
        if(newCodeDialog == null) {
            newCodeDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("单据不存在该编码物资，是否添加")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.addScanResultToList(pendingNewData, pendingIsUhf);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        // Scans that arrive while the dialog is open, or while the fragment is paused, are dropped
        // rather than queued; for example a second unknown code scanned before the user answers
        // the first is ignored.
        if (!newCodeDialog.isShowing() && canShowDialog) {
            pendingNewData = newData;
            pendingIsUhf = isUhf;
            newCodeDialog.show();
        }
    }

    @Override
    public synchronized void showMessageDialog(String message) {
        // Built once with the first message; later calls swap the text in before showing.
        if(mCheckedDialog == null) {
            mCheckedDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .create();
        }
        // While the dialog is open a new message is discarded, not appended.
        if(!mCheckedDialog.isShowing()){
            mCheckedDialog.setMessage(message);
            mCheckedDialog.show();
        }
    }

    private void updateTotalCount(){
    }
}
