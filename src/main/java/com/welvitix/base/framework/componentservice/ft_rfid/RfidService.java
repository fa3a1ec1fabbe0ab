/*
 * Declares the RFID module's provider: two checks of what the device can do, plus start and stop
 * calls for its 2D barcode scanner. Callers reach it through RfidWrap.service.
 */
package com.welvitix.base.framework.componentservice.ft_rfid;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider contract of the RFID module: what the device can do and its built-in barcode
 * scanner.
 */
public interface RfidService extends IProvider {
    boolean rfidWriteable();

    boolean isPDADevice();

    void startScanBarcode2D();

    void stopScanBarcode2D();
}
