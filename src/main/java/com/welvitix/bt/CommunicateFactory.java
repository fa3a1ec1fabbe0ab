/*
 * Chooses the ICommunicate implementation for a device. Through reflection it checks whether the
 * system already holds a connection to this bonded device, and if so returns a ClassicCommunicate
 * flagged as system-connected. Otherwise an LE-only device on API 18 or later gets a
 * LeCommunicate, and every other device, including dual-mode ones, gets a ClassicCommunicate. Any
 * exception in the reflection check only skips that check.
 */
package com.welvitix.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 *
 * 通信工厂
 *
 */

class CommunicateFactory {
    public static ICommunicate createCommunicate(Context context, BluetoothDevice device) {
        boolean systemConnect = false;


        //检测是否已经被系统连接
        try {
            // The socket made here is discarded, but if creating it throws, the rest of the
            // system-connection check is skipped.
            device.createRfcommSocketToServiceRecord(BtAttributes.UUID_SPP);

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
                            systemConnect = true;
                            device = iterDevice;
                            break;
                        }
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }



        if(systemConnect){
            return new ClassicCommunicate(context, device, true);
        }

        //如果SDK版本支持，创建BLE连接
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && device.getType() == BluetoothDevice.DEVICE_TYPE_LE)
            return new LeCommunicate(device);
        else return new ClassicCommunicate(context, device);

    }
}
