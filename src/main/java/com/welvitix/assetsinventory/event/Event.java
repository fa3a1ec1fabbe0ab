/*
 * Holds the event payload classes this module passes around: check-progress updates, a completed
 * Bluetooth connection, and a block of data received over Bluetooth. Each is a plain holder whose
 * public fields are set once by its constructor.
 */
package com.welvitix.assetsinventory.event;

import android.bluetooth.BluetoothSocket;

import com.welvitix.base.framework.bean.EquipCheck;

public class Event {
    public static class OnCheckProgressChangedEvent {
        public EquipCheck equipCheck;
        public int total;
        public int checkProgress;

        /**
         * Argument order is check, total, progress; both counts are stored as given, with no range
         * check.
         */
        public OnCheckProgressChangedEvent(EquipCheck check, int total, int checkProgress) {
            this.equipCheck = check;
            this.checkProgress = checkProgress;
            this.total = total;
        }
    }

    /**
     * 蓝牙 配对连接成功事件
     * */
    public static class OnBlueToothConnectSuccEvent{
        public BluetoothSocket socket;
        public String deviceName;

        /**
         * Takes the device name before the socket.
         */
        public OnBlueToothConnectSuccEvent(String deviceName, BluetoothSocket socket) {
            this.deviceName = deviceName;
            this.socket = socket;
        }
    }

    /**
     * 蓝牙 获取到数据事件
     * */
    public static class OnBlueToothGetDataEvent{
        public String data;

        public OnBlueToothGetDataEvent(String data) {
            this.data = data;
        }
    }
}
