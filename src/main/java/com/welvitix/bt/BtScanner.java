/*
 * Runs one classic Bluetooth discovery at a time and reports progress to Observers. start clears
 * the old results, stores the bonded devices under BT_BOUNDED, registers a receiver and starts
 * discovery. Each newly found device is appended under BT_UNBOUND and observers receive
 * BT_UNBOUND, while a finished discovery notifies them with BT_BOUNDED. stop unregisters the
 * receiver and cancels discovery. Both are synchronized and guarded by isScanning, so every
 * registration is paired with exactly one unregistration.
 */
package com.welvitix.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

class BtScanner extends Observable {

    public static final String TAG = "BtScanner";

    public static final int BT_BOUNDED = 0;
    public static final int BT_UNBOUND = 1;
    /**
     * Filters repeated ACTION_FOUND broadcasts for the same device within one scan.
     */
    HashSet<BluetoothDevice> mDevices = new HashSet<BluetoothDevice>();
    /**
     * getDevice returns this same instance, so the next start clears the map a caller already
     * holds.
     */
    HashMap<Integer, List<BluetoothDevice>> result = new HashMap<Integer, List<BluetoothDevice>>();
    boolean isScanning = false;
    // Set once this scan's discovery has started. A finish that comes before it belongs to a
    // discovery cancelled earlier, such as the previous scan's.
    boolean isDiscovering = false;
    final Context mContext;
    final BluetoothAdapter mBluetoothAdapter;

    BtScanner(Context context) {
        this.mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    synchronized void start() {
        if (isScanning) {
            return;
        }
        result.clear();
        mDevices.clear();
        Set<BluetoothDevice> lBluetoothDevices = mBluetoothAdapter
            .getBondedDevices();
        // The BT_BOUNDED key is added only when at least one device is bonded.
        if (lBluetoothDevices != null
            && lBluetoothDevices.size() > 0) {
            List<BluetoothDevice> bonded = new ArrayList<BluetoothDevice>(
                lBluetoothDevices);
            result.put(BT_BOUNDED, bonded);
        }

        IntentFilter lIntentFilter = new IntentFilter(
            BluetoothDevice.ACTION_FOUND);
        lIntentFilter
        .addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        lIntentFilter
        .addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        isDiscovering = false;
        // The receiver is registered before startDiscovery so the DISCOVERY_STARTED broadcast
        // cannot be missed.
        mContext.registerReceiver(mReceiver, lIntentFilter);
        isScanning = true;
        mBluetoothAdapter.startDiscovery();
    }

    synchronized void stop() {
        if (!isScanning) {
            return;
        }
        mContext.unregisterReceiver(mReceiver);
        // The receiver is removed before cancelling, so the finish broadcast caused by this cancel
        // is never handled and stop sends observers no notice.
        mBluetoothAdapter.cancelDiscovery();
        isScanning = false;
    }


    void addDevice(BluetoothDevice device) {
        // setChanged must precede notifyObservers, or Observable sends nothing; the BT_UNBOUND
        // list is created on the first new device.
        if (mDevices.add(device)) {
            if (result.get(BT_UNBOUND) == null) {
                result.put(BT_UNBOUND, new ArrayList<BluetoothDevice>());
            }
            result.get(BT_UNBOUND).add(device);
            setChanged();
            notifyObservers(BT_UNBOUND);
        }
    }

    HashMap<Integer, List<BluetoothDevice>> getDevice() {
        return result;
    }

    // 广播接收器
    final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice lBluetoothDevice = null;
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获取蓝牙设备
                lBluetoothDevice = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(lBluetoothDevice);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
                .equals(action)) {
                isDiscovering = true;
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                .equals(action) && isDiscovering) {
                setChanged();
                // BT_BOUNDED is reused here as the end-of-discovery signal, and isScanning stays
                // true until stop is called.
                notifyObservers(BT_BOUNDED);
            }
        }
    };

}
