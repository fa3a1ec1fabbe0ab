/*
 * Groups the payload classes posted on the application event bus. Each is a plain holder whose
 * public fields are set by its constructor, except OnBlindYingkuiChangeEvent, which carries no
 * data and signals by its type alone.
 */
package com.welvitix.goodsinventory.event;

import android.bluetooth.BluetoothSocket;

import com.welvitix.goodsinventory.bean.EquipCheck;

public class Event {

	public static class OnBlueToothGetDataEvent{
		public String data;

		public OnBlueToothGetDataEvent(String data) {
			this.data = data;
		}
	}
	
	/**
	 * Pairs the connected device's name with its socket.
	 */
	public static class OnBlueToothConnectSuccEvent{
		public BluetoothSocket socket;
		public String deviceName;

		public OnBlueToothConnectSuccEvent(String deviceName,BluetoothSocket socket) {
			this.deviceName = deviceName;
			this.socket = socket;
		}
	}
	
	/**
	 * Carries a new yingkui value; NormalCheckMoreDialog shows its absolute value.
	 */
	public static class OnYingkuiChangeEvent{
		public double yingkui;

		public OnYingkuiChangeEvent(double yingkui) {
			this.yingkui = yingkui;
		}

		public double getYingkui() {
			return yingkui;
		}

	}
	public static class OnBlindYingkuiChangeEvent{
		public OnBlindYingkuiChangeEvent(){}
	}
	
	/**
	 * Pairs a check record with a progress value; no range is enforced here.
	 */
	public static class OnCheckProgressChangedEvent{
		public EquipCheck equipCheck;
		public int checkProgress;
		public OnCheckProgressChangedEvent(EquipCheck equipCheck , int checkProgress){
			this.equipCheck = equipCheck;
			this.checkProgress = checkProgress;
		}
	}
	
}
