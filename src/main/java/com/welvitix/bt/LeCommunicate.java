package com.welvitix.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * LE通讯.
 */
class LeCommunicate extends BluetoothGattCallback implements ICommunicate {
	public final static String TAG = "LeBT";

	private static final UUID CLIENT_CHARA_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BluetoothDevice mBluetoothDevice;

	private BluetoothGatt mBluetoothGatt = null;

	private Handler mCallback;
	// 0: 未连接, 1: 连接中, 2: 已连接
	private int mStatus;

	/**
	 * Counts connection attempts: connect() sets 1 and each failed state change adds one up to 3,
	 * so a connect() gets at most two reconnects.
	 */
	private int retry = 0;

	public LeCommunicate(BluetoothDevice btDevice) {
		this.mBluetoothDevice = btDevice;
		this.mStatus = STATUS_OFFLINE;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welvitix.bt.ICommunicate#isConnected()
	 */
	@Override
	public synchronized boolean isConnected() {
		// STATUS_CONNECTING already counts as connected here, not only STATUS_COMMUNICATING.
		return mBluetoothDevice != null && mBluetoothGatt != null && mStatus != STATUS_OFFLINE; 
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.welvitix.bt.ICommunicate#connect()
	 */
	@Override
	public boolean connect() {
		Log.i(TAG, "connecting to le device ...");
		if (mBluetoothDevice == null) {
			Log.w(TAG, "The specified device is null");
			return false;
		}

		this.retry = 1;
		// STATUS_CONNECTING and MSG_CONNECTING are set before connectGatt, so the handler gets
		// MSG_CONNECTING ahead of anything the connection callbacks send.
		this.mStatus = STATUS_CONNECTING;
		this.mCallback.sendEmptyMessage(MSG_CONNECTING);
		this.mBluetoothGatt = this.mBluetoothDevice.connectGatt(null, false, this);
		
		return true;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.welvitix.bt.ICommunicate#disconnect()
	 */
	@Override
	public synchronized void disconnect() {
		Log.i(TAG, "disconnect le device");
		
		if (this.mBluetoothGatt != null) {
			this.mBluetoothGatt.disconnect();
		}
		this.mStatus = STATUS_OFFLINE;
		this.retry = 0;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welvitix.bt.ICommunicate#release()
	 */
	@Override
	public 
	void release() {
		Log.i(TAG, "release le");
		
		this.disconnect();

		// Closing and clearing the handle makes isConnected() false until the next connect().
		if (this.mBluetoothGatt != null) {
			this.mBluetoothGatt.close();
			this.mBluetoothGatt = null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.welvitix.bt.ICommunicate#setHandler(android.os.Handler)
	 */
	@Override
	public void setHandler(Handler handler) {
		this.mCallback = handler;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		Log.i(TAG, "onConnectionStateChange>> status=" + status + ", newState=" + newState);
		
		// 这里需要处理连接异常的逻辑
		if (status != BluetoothGatt.GATT_SUCCESS) {
			Log.i(TAG, "onConnectionStateChange: state disconnected, and try again");
			
			// Any non-success status closes the old client; below 3 attempts a new one opens and
			// MSG_RETRY carries the attempt count, otherwise status drops to STATUS_OFFLINE and
			// MSG_DISCONNECTED is sent.
			mStatus = STATUS_CONNECTING;
			
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			
			if (retry < 3) {
				retry++;
				mBluetoothGatt = mBluetoothDevice.connectGatt(null, false, this);
				mCallback.obtainMessage(MSG_RETRY, retry).sendToTarget();
			} else {
				mStatus = STATUS_OFFLINE;
				mCallback.sendEmptyMessage(MSG_DISCONNECTED);
			}
		} else {
			if (newState == BluetoothGatt.STATE_CONNECTED) {
				Log.i(TAG, "onConnectionStateChange: state connected, continue to discover service...");
				retry = 0;

				try {
					// Blocks this callback thread for 600 ms before service discovery; an
					// interrupt only cuts the wait short.
					Thread.sleep(600);
				} catch (InterruptedException e) {
					// doNothing
				}

				// 连接建立后，需要获取服务列表以便进行下一步操作
				Log.i(TAG, "onConnectionStateChange: discover Services " + this.mBluetoothGatt.discoverServices());

			} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
				// MSG_INTERRUPT means the link dropped while status was not STATUS_OFFLINE; after
				// disconnect() has set STATUS_OFFLINE, MSG_DISCONNECTED is sent instead.
				if (mStatus != STATUS_OFFLINE) {
					mStatus = STATUS_OFFLINE;
					mCallback.sendEmptyMessage(MSG_INTERRUPT);
				} else {
					mCallback.sendEmptyMessage(MSG_DISCONNECTED);
				}
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);
		Log.i(TAG, "onServicesDiscovered: ");

		BluetoothGattCharacteristic battChara = null;
		// Only the first service known to BtAttributes.lookupLe is used, and its mapped UUID picks
		// the characteristic.
		List<BluetoothGattService> serviceList = this.mBluetoothGatt.getServices();
		for (int i = 0; i < serviceList.size(); i++) {
			BluetoothGattService service = serviceList.get(i);
			String gattAttr = BtAttributes.lookupLe(service.getUuid().toString());
			if (gattAttr != null) {
				battChara = service.getCharacteristic(UUID.fromString(gattAttr));
				break;
			}
		}

		// With no matching service, or no such characteristic in it, the link is released and the
		// handler gets MSG_DEVICE_UNSUPPORTED.
		if (battChara == null) {
			Log.i(TAG, "onServicesDiscovered: find none service or chara");
			this.release();
			this.mCallback.sendEmptyMessage(MSG_DEVICE_UNSUPPORTED);
			
			return;
		}

		try {
			int charaProp = battChara.getProperties();
			Log.i(TAG, "onServicesDiscovered: charaProp=" + charaProp);
			// Read and notify are checked separately, so both may be requested for one
			// characteristic.
			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
				Log.i(TAG, "onServicesDiscovered: property_read");
				this.mBluetoothGatt.readCharacteristic(battChara);
			}

			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
				Log.i(TAG, "onServicesDiscovered: property_notify");
				this.mBluetoothGatt.setCharacteristicNotification(battChara, true);
				if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
					enableRemoteNotification(battChara);
				}
			}
			
			// STATUS_COMMUNICATING and MSG_CONNECTED follow the read and notify requests; a null
			// device name is replaced by a fixed placeholder.
			this.mStatus = STATUS_COMMUNICATING;
			
			String devName = mBluetoothDevice.getName();
			if (devName == null) {
				devName = "无名称";
			}
			this.mCallback.obtainMessage(MSG_CONNECTED, devName).sendToTarget();
		} catch (Exception e) {
			Log.e(TAG, "onServicesDiscovered: ", e);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Log.i(TAG, "onCharacteristicRead: ");
		if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			enableRemoteNotification(characteristic);
		}
		
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Reads and notifications both deliver non-empty values of known characteristics as
			// MSG_READ_DATA.
			if (BtAttributes.existChara(characteristic.getUuid().toString())) {
				byte[] value = characteristic.getValue();
				if (value != null && value.length > 0) {
					mCallback.obtainMessage(MSG_READ_DATA, value).sendToTarget(); 
				}
			}
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		Log.i(TAG, "onCharacteristicWrite: ");
		
		if (BtAttributes.existChara(characteristic.getUuid().toString())) {
			byte[] value = characteristic.getValue();
			if (value != null && value.length > 0) {
				mCallback.obtainMessage(MSG_READ_DATA, value).sendToTarget(); 
			}
		}
	}

	private void enableRemoteNotification(BluetoothGattCharacteristic chara) {
		BluetoothGattDescriptor descriptor = chara.getDescriptor(CLIENT_CHARA_CONFIG);
		if (descriptor != null && this.mBluetoothGatt != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			this.mBluetoothGatt.writeDescriptor(descriptor);
		}
	}
	

}
