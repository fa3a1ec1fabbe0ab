/*
 * Runs as a bound Android service that owns one Bluetooth scan and at most one device connection
 * on behalf of the clients that bind to it. A client gets the instance through LocalBinder, then
 * calls scanBluetooth and connect, passing listeners that receive the results. Scan progress comes
 * from a BtScanner through mBtScannerObserver and is forwarded to mScanListener. A connection is
 * an ICommunicate built by CommunicateFactory; it posts numeric MSG_* codes to mHandler, which
 * turns each code into a state and status text for mCommunicateListener. mBluetoothDevice,
 * mCommunicate and mCommunicateListener together describe the current connection, and disconnect
 * and release expect connect to have created mCommunicate first.
 */
package com.welvitix.bt;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 蓝牙藕断丝连服务
 *
 */

public class BtService extends Service {
    public static final String TAG = "BtService";
    public static final String EXTRA_DEVICE = "bt_device";

    public static final String ACTION_SCAN = "com.welvitix.bt.Action_BluetoothScan";
    public static final String ACTION_SERVICE = "com.welvitix.bt.Action_BluetoothService";

    /**
     * 蓝牙通信
     */
    ICommunicate mCommunicate = null;
    /**
     * 蓝牙扫描 更新回调
     */
    ScanListener mScanListener = null;
    /**
     * 扫描保持经典蓝牙和低功耗蓝牙的map
     */
    private BtScanner mBtScanner;
    /**
     * Notifications from anything other than a BtScanner, or with null data, are ignored. The data
     * is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException on the
     * notifying thread. On a stop notification the scanner is stopped here before the listener
     * hears of it.
     */
    Observer mBtScannerObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (!(observable instanceof BtScanner)) return;
            if (data == null) return;
            BtScanner btScanner = ((BtScanner) observable);
            // 1 means the scan result was updated, anything else means the scan stopped
            if (Integer.parseInt(data.toString()) == 1) {
                HashMap<Integer, List<BluetoothDevice>> map = btScanner.getDevice();
                if (mScanListener != null){
                    mScanListener.onUpdateScanResult(map);
                }
            } else {
                Log.i(TAG, "mBtScannerObserver update: stop");
                btScanner.stop();
                if (mScanListener != null){
                    mScanListener.onStopScan();
                }
            }
        }
    };

    private BluetoothDevice mBluetoothDevice;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * every listener callback below runs on that thread. Messages are dropped while no listener is
     * set. Codes with no case, such as MSG_UNBOUND, are ignored silently.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCommunicateListener == null) return;
            Log.i(TAG, "handleMessage: " + msg.what);
            switch(msg.what){
                case ICommunicate.MSG_CONNECTING:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_CONNECTING, "正在连接...");
                    break;
                case ICommunicate.MSG_BOUNDING:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_CONNECTING, "正在配对...");
                    break;
                case ICommunicate.MSG_CONNECTED:
                    // MSG_CONNECTED and MSG_RETRY must carry a non-null obj, since toString is
                    // called on it.
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_CONNECTED, msg.obj.toString());
                    break;
                case ICommunicate.MSG_READ_DATA:
                    // The sender must put a byte[] in obj; ClassicCommunicate sends a fresh copy
                    // for each read.
                    byte[] data = (byte[]) msg.obj;
                    mCommunicateListener.onRecv(mBluetoothDevice, data);
                    break;
                case ICommunicate.MSG_RETRY:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_CONNECTING,
                            "尝试第" + msg.obj.toString() + "次连接...");
                    break;
                case ICommunicate.MSG_ERR_READ:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_DISCONNECTED,
                            "数据读取失败，请重新连接");
                    break;
                case ICommunicate.MSG_DEVICE_UNSUPPORTED:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_DISCONNECTED,
                            "不支持蓝牙设备");
                    break;
                case ICommunicate.MSG_DISCONNECTED:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_DISCONNECTED,
                            "连接失败");
                    break;
                case ICommunicate.MSG_INTERRUPT:
                    mCommunicateListener.onConnectStateChanged(CommunicateListener.STATE_DISCONNECTED,
                            "设备掉线了");
                    break;
            }
        }
    };

    /**
     * 通信回调接口
     */
    public interface CommunicateListener{
        static final int STATE_CONNECTING = 1;
        static final int STATE_CONNECTED = 2;
        static final int STATE_DISCONNECTED = 3;
        static final int STATE_INTERRUPT = 4;

        void onConnectStateChanged(int state, String msg);

        void onRecv(BluetoothDevice device,byte[] data);
    }

    CommunicateListener mCommunicateListener = null;


    public interface ScanListener{
        void onStartScan();

        void onStopScan();

        void onUpdateScanResult(HashMap<Integer, List<BluetoothDevice>> map);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: " + getClass().getCanonicalName());
        // Each bind gets a new LocalBinder, but every one of them returns this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind: ");
        // Unbinding stops a running scan but leaves the scanner reference and any connection in
        // place.
        if (mBtScanner != null)
            mBtScanner.stop();
        return super.onUnbind(intent);
    }

    public BtService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; the intent, which
        // may then be null, is not read.
        return START_STICKY;
    }

    /**
     * Local bluetooth binder.
     */
    public class LocalBinder extends Binder {
        /**
         * Get bluetooth service
         */
        public BtService getService() {
            return BtService.this;
        }
    }


    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 初始化
     */
    boolean initialize() {
        // getDefaultAdapter returns null when the device has no Bluetooth. onCreate ignores the
        // false result, so mBluetoothAdapter can stay null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null){
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Start scan device.
     */
    public void scanBluetooth(ScanListener scanListener){
        setScanListener(scanListener);
        // Observers are removed before the old scanner is stopped, so nothing it sends afterwards
        // reaches mBtScannerObserver or the new listener.
        if (mBtScanner != null) {
            mBtScanner.deleteObservers();
            mBtScanner.stop();
            mBtScanner = null;
        }
        mBtScanner = new BtScanner(this);
        mBtScanner.addObserver(mBtScannerObserver);
        mBtScanner.start();
        if (mScanListener != null)
            mScanListener.onStartScan();
    }

    public void stopScanBluetooth(){
        if (mBtScanner != null) {
            // onStopScan is reported even when no scan was running.
            mBtScanner.deleteObservers();
            mBtScanner.stop();
            mBtScanner = null;
        }
        if (mScanListener != null)
            mScanListener.onStopScan();
    }

    public void setScanListener(ScanListener scanListener){
        mScanListener = scanListener;
    }

    /**
     * If the same device is already connected, only the listener and handler are swapped and no
     * new connection is made. Otherwise any existing connection, even to the same device, is
     * released and a fresh one is built. Being synchronized keeps two callers from racing to
     * replace mCommunicate.
     */
    public synchronized void connect(BluetoothDevice device, CommunicateListener communicateListener){
        if (mBluetoothDevice != null && mBluetoothDevice.equals(device)
                && mCommunicate != null && mCommunicate.isConnected()){
            Log.i(TAG, "connect: had connected, return");
            mCommunicateListener = communicateListener;
            mCommunicate.setHandler(mHandler);
            return;
        }
        if (mCommunicate != null) {
            Log.i(TAG, "connect: another connected, and release it, and create a new");
            mCommunicate.release();
            mCommunicateListener = null;
            mCommunicate = null;
        }
        mBluetoothDevice = device;
        mCommunicateListener = communicateListener;
        mCommunicate = CommunicateFactory.createCommunicate(this, mBluetoothDevice);
        // The handler must be set before connect(), because ClassicCommunicate.connect posts
        // MSG_CONNECTING through it straight away without a null check.
        mCommunicate.setHandler(mHandler);
        mCommunicate.connect();
        Log.i(TAG, "connect: connecting");
    }

    public void setCommunicateListener(CommunicateListener listener) {
        mCommunicateListener = listener;
    }

    /**
     * Returns one of three texts: a prompt when no device is chosen, a not-connected text when
     * there is no live connection, or the device name, with a placeholder when the name is null.
     */
    public String getCurrentState() {
        if (mBluetoothDevice == null) return "请选择设备";
        else if (mCommunicate == null || !mCommunicate.isConnected())return "未连接";
        else {
            String name = mBluetoothDevice.getName();
            if (name == null) return "无名称";
            else return name;
        }
    }

    public void disconnect() {
        // Clearing mBluetoothDevice means a later connect() to the same device skips the fast path
        // and releases this mCommunicate before building a new one.
        mCommunicate.disconnect();
        mBluetoothDevice = null;
    }

    public void release(){
        mCommunicate.release();
        mBluetoothDevice = null;
    }
}
