/*
 * Handles one classic Bluetooth serial (RFCOMM, SPP UUID) connection to a single device and
 * reports progress as MSG_* messages to the handler from setHandler. connect() either submits
 * ConnThreadWithResult to a pool or, for an unbonded device on API 19 and later, starts bonding
 * and waits for boundRecevier to call connect() again once bonded. ConnThreadWithResult opens the
 * socket, posts MSG_CONNECTED and starts an AsyncReader on the same pool, which forwards incoming
 * bytes as MSG_READ_DATA. mStatus is shared between the caller, the connection task and the
 * reader, and moving it to STATUS_OFFLINE is what ends the read loop. setHandler must be called
 * before connect(), since most message sends do not check mCallback for null.
 */
package com.welvitix.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 经典蓝牙
 *
 */

class ClassicCommunicate implements ICommunicate {
    public final static String TAG = "ClassicBT";

    BluetoothSocket mBluetoothSocket;
    AsyncReader mAsyncReader;

    private final BluetoothDevice mBluetoothDevice;

    private ExecutorService mPoolExecutor;
    private Context mContext;

    private Handler mCallback = null;
    /**
     * Whether the bond state receiver is registered
     */
    private boolean mIsRegisterReceiverBound = false;

    /**
     * Moves from STATUS_OFFLINE to STATUS_CONNECTING in connect() and to STATUS_COMMUNICATING when
     * the reader starts; any thread setting it back to STATUS_OFFLINE stops the reader after its
     * current read returns.
     */
    private int mStatus = STATUS_OFFLINE;

    private boolean isSystemConnected;//是否已经被系统连接

    public ClassicCommunicate(Context context, final BluetoothDevice device) {
        this(context,device,false);
    }

    public ClassicCommunicate(Context context, final BluetoothDevice device, boolean isSysConnected) {
        this.isSystemConnected = isSysConnected;
        mContext = context;
        mBluetoothDevice = device;
        // The connection task and then the reader run on this pool, so a connection uses up to two
        // of its five threads.
        mPoolExecutor = Executors.newFixedThreadPool(5);
        mStatus = STATUS_OFFLINE;
    }

    /**
     * Receives bond changes for any device; it reads the state of the device in the intent and
     * does not compare it with mBluetoothDevice. On BOND_BONDED it unregisters itself and calls
     * connect() again, which now takes the bonded branch. On BOND_NONE it unregisters and reports
     * MSG_UNBOUND.
     */
    private final BroadcastReceiver boundRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        // Bonding...
                        mCallback.sendEmptyMessage(MSG_BOUNDING);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        // Bonded...
                        if (mIsRegisterReceiverBound) {
                            try {
                                // unregisterReceiver throws IllegalArgumentException if the
                                // receiver is no longer registered, so any failure is swallowed
                                // and the flag is cleared anyway.
                                mContext.unregisterReceiver(boundRecevier);
                            } catch (Exception e) {
                                //Ignore
                            }
                            mIsRegisterReceiverBound = false;
                        }
                        connect();
                        break;
                    case BluetoothDevice.BOND_NONE:
                        // Not bonded...
                        if (mIsRegisterReceiverBound) {
                            try {
                                mContext.unregisterReceiver(boundRecevier);
                            } catch (Exception e) {
                                //Ignore
                            }
                            mIsRegisterReceiverBound = false;
                        }
                        mCallback.sendEmptyMessage(MSG_UNBOUND);
                        mStatus = STATUS_OFFLINE;
                        break;
                }
            }
        }
    };

    @Override
    public synchronized boolean isConnected() {
        // True only when a reader has been created and the status is anything but STATUS_OFFLINE.
        return mBluetoothDevice != null && mAsyncReader != null && mStatus != STATUS_OFFLINE;
    }

    @Override
    public boolean connect() {
        if (mBluetoothDevice == null) {
            Log.w(TAG, "The specified device is null");
            return false;
        }
        // While the reader is already running, a repeat call just announces MSG_CONNECTED again
        // instead of reconnecting.
        if (mAsyncReader != null && mStatus == STATUS_COMMUNICATING) {
            mCallback.obtainMessage(MSG_CONNECTED, getDeviceName()).sendToTarget();
            return true;
        }
        mStatus = STATUS_CONNECTING;
        mCallback.sendEmptyMessage(MSG_CONNECTING);
        // BluetoothDevice.createBond is public only from API 19 (KitKat), so older devices go
        // straight to the connection task even when unbonded.
        if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mPoolExecutor.submit(new ConnThreadWithResult(mBluetoothDevice));
        } else {
            registListenBound();
            mBluetoothDevice.createBond();
            // A false result means no connection task has been started yet; it continues from
            // boundRecevier once bonding finishes.
            return false;
        }
        return true;
    }

    private void registListenBound() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(boundRecevier, filter);
        mIsRegisterReceiverBound = true;
    }

    @Override
    public synchronized void disconnect() {
        if (mIsRegisterReceiverBound) {
            try {
                mContext.unregisterReceiver(boundRecevier);
            } catch (Exception e) {
                //Ignore
            }
            mIsRegisterReceiverBound = false;
        }

        // stopReader only flips mStatus; closing the socket below is what wakes a read that is
        // blocked.
        if (mAsyncReader != null) {
            mAsyncReader.stopReader();
            mAsyncReader = null;
        }

        // The socket is closed only while isConnected() is true, and the field is nulled only when
        // close succeeds.
        if (mBluetoothSocket != null && mBluetoothSocket.isConnected()) {
            try {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            } catch (IOException e) {
            }
        }
        mStatus = STATUS_OFFLINE;
        // shutdownNow interrupts the pool threads and makes the pool reject any new task, so this
        // instance cannot connect again; BtService builds a new one for each connection.
        mPoolExecutor.shutdownNow();
    }

    @Override
    public void release() {
        disconnect();
        // The context is nulled only after disconnect() has used it to unregister the bond
        // receiver.
        mContext = null;
    }

    @Override
    public void setHandler(Handler h) {
        mCallback = h;
    }

    /**
     * The Boolean result is not read, because connect() discards the Future returned by submit;
     * the outcome reaches BtService only through handler messages.
     */
    class ConnThreadWithResult implements Callable<Boolean> {
        BluetoothDevice device;

        ConnThreadWithResult(BluetoothDevice dev) {
            device = dev;
        }

        @Override
        public Boolean call() throws Exception {
            boolean success = false;
            // This SPP socket is made first and may be replaced by the channel-1 fallback socket
            // below.
            mBluetoothSocket = device.createRfcommSocketToServiceRecord(BtAttributes.UUID_SPP);


            //检测是否已经被系统连接
            boolean isSystemConnect = false;
            // Uses the adapter's hidden getConnectionState through reflection. When the adapter
            // reports STATE_CONNECTED, it looks through bonded devices for one whose hidden
            // isConnected is true and that equals the target. Any exception, including a missing
            // hidden method, leaves isSystemConnect false.
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                Method m;
                m = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
                m.setAccessible(true);
                int state = (int) m.invoke(adapter, (Object[]) null);
                if(state == BluetoothAdapter.STATE_CONNECTED){
                    Set<BluetoothDevice> devices = adapter.getBondedDevices();
                    for(Iterator<BluetoothDevice> iter = devices.iterator();iter.hasNext();){
                        BluetoothDevice iterDevice = iter.next();
                        Method m1 = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                        m.setAccessible(true);
                        if((boolean) m1.invoke(iterDevice, (Object[]) null)){
                            if(iterDevice.equals(device)){
                                Log.i(TAG, "connected: " + iterDevice.getAddress()); //由此判断当前连接的设备
                                BluetoothSocket bs = iterDevice.createRfcommSocketToServiceRecord(BtAttributes.UUID_SPP);
                                Log.i(TAG, "connected: " + bs.getInputStream());
                                device = iterDevice;
                                isSystemConnect = true;
                                break;
                            }
                        }
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }


            // When the system does not already hold the device, a failed SPP connect is retried
            // once with a socket made by reflection on createRfcommSocket for RFCOMM channel 1,
            // after a 500 ms pause.
            if(!isSystemConnect)
            {
                try {
                    mBluetoothSocket.connect();
                    success = true;
                } catch (Exception e) {
                    Log.e(TAG, "trying fallback...");
                    try {
                        Method m = mBluetoothSocket.getRemoteDevice().getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                        BluetoothSocket btsocket = (BluetoothSocket) m.invoke(mBluetoothSocket.getRemoteDevice(), 1);
                        Thread.sleep(500);
                        mBluetoothSocket = btsocket;
                        mBluetoothSocket.connect();
                        success = true;
                    } catch (Exception e2) {
                        Log.e(TAG, "Couldn't establish Bluetooth connection!", e2);
                    }
                }
            }else{
                // When the system already holds the device, there is a single attempt and no
                // fallback.
                try {
                    mBluetoothSocket.connect();
                    success = true;
                } catch (IOException e) {
                    Log.e(TAG, "Couldn't establish Bluetooth connection!", e);
                }
            }


            try {
                // Failure ends the task with STATUS_OFFLINE and MSG_DISCONNECTED.
                if (!success || mBluetoothSocket == null) {
                    mStatus = STATUS_OFFLINE;
                    mCallback.sendEmptyMessage(MSG_DISCONNECTED);
                    return false;
                }
                // MSG_CONNECTED is posted before the streams are fetched; mStatus becomes
                // STATUS_COMMUNICATING only once the reader starts running on the pool.
                mCallback.obtainMessage(MSG_CONNECTED, getDeviceName()).sendToTarget();
                InputStream nativeInStream = mBluetoothSocket.getInputStream();
                mBluetoothSocket.getOutputStream();
                // Any earlier reader is told to stop before it is replaced, so no more than one
                // loop keeps reading for this instance.
                if (mAsyncReader != null) {
                    mAsyncReader.stopReader();
                    mAsyncReader = null;
                }
                mAsyncReader = new AsyncReader(nativeInStream);
                mPoolExecutor.execute(mAsyncReader);
            } catch (IOException e) {
                e.printStackTrace();
                mStatus = STATUS_OFFLINE;
                return false;
            }

            return true;
        }
    }


    private String getDeviceName() {
        String name = mBluetoothDevice.getName();
        return name == null ? "无名称" : name;
    }

    /**
     * 异步读取
     */
    class AsyncReader implements Runnable {
        final InputStream mInputStream;
        /**
         * Each read delivers at most 1024 bytes, so a longer burst reaches the handler as several
         * MSG_READ_DATA messages.
         */
        byte[] buffer = new byte[1024];
        int retryCount = 0;


        AsyncReader(InputStream is) {
            mInputStream = is;
        }

        public void stopReader() {
            mStatus = STATUS_OFFLINE;
        }

        @Override
        public void run() {
            mStatus = STATUS_COMMUNICATING;
            int size;

            // retryCount rises only on read errors that happen while the status is not
            // STATUS_OFFLINE, so the loop ends on the third such error (count 3). A read that
            // returns 0 or -1 sends nothing and the loop continues.
            while (mStatus == STATUS_COMMUNICATING && retryCount <= 2) {
                try {
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        if (mCallback != null) {
                            // The bytes are copied into a new array of exactly size bytes, because
                            // buffer is overwritten by the next read while the message may still
                            // be waiting in the queue.
                            byte[] d = new byte[size];
                            System.arraycopy(buffer, 0, d, 0, size);
                            mCallback.obtainMessage(MSG_READ_DATA, d).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    // An IOException saying the socket is closed ends the loop at once as an
                    // offline exit, without counting a retry.
                    if ((e instanceof IOException) && e.getMessage().contains("bt socket closed")) {
                        mStatus = STATUS_OFFLINE;
                        break;
                    }
                    if (mStatus == STATUS_OFFLINE)
                        Log.i(TAG, "AsyncReader closed!");
                    else {
                        Log.e(TAG, "AsyncReader run exception", e);
                        retryCount++;
                    }
                }
            }
            // Example: the socket closes after one earlier error, so status is STATUS_OFFLINE and
            // retryCount is 1, which reports MSG_INTERRUPT and runs disconnect(). The same happens
            // after a stop caused by disconnect() itself, and each step of disconnect() checks its
            // own state before acting. After three errors while still communicating, MSG_ERR_READ
            // is sent and the status goes offline without calling disconnect().
            if (mStatus == STATUS_OFFLINE && retryCount < 3) {
                mCallback.sendEmptyMessage(MSG_INTERRUPT);
                disconnect();
            } else if (mStatus == STATUS_COMMUNICATING && retryCount >= 3) {
                mCallback.sendEmptyMessage(MSG_ERR_READ);
                mStatus = STATUS_OFFLINE;
            }

        }
    }

}
