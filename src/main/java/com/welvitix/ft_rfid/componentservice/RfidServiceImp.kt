/*
 * Provides a routed component service that reports whether the app runs on one handheld model and
 * drives that device's 2D barcode scanner. Scan calls do nothing on any other device. init must
 * store a context first, because every BarcodeUtility call passes it.
 */
package com.welvitix.ft_rfid.componentservice

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.os.Build
import android.util.Log

import com.rscja.barcode.BarcodeUtility
import com.welvitix.base.framework.componentservice.ft_rfid.RfidService

@Route(path = "/ft_rfid/componentService")
class RfidServiceImp:RfidService {

    private lateinit var context:Context

    /**
     * True only when Build.DEVICE equals "c72c" ignoring case, so "C72C" also passes; this is the
     * same test isPDADevice uses.
     */
    override fun rfidWriteable(): Boolean {
        return if("c72c".contentEquals(Build.DEVICE, true)){
            true
        }else false
    }

    override fun isPDADevice(): Boolean {
        return if("c72c".contentEquals(Build.DEVICE, true)){
            true
        }else{
            false
        }
    }

    /**
     * Sets up the result broadcast and success sound before starting the 2D scan, then turns off
     * continuous scanning.
     */
    override fun startScanBarcode2D() {
        if(isPDADevice()){
            BarcodeUtility.getInstance().setScanResultBroadcast(
                    context,
                    "com.scanner.broadcast",
                    "data"
            )
            BarcodeUtility.getInstance().enablePlaySuccessSound(context, true)
            BarcodeUtility.getInstance()
                    .startScan(
                            context,
                            BarcodeUtility.ModuleType.BARCODE_2D
                    )
            BarcodeUtility.getInstance().enableContinuousScan(context, false)
            BarcodeUtility.getInstance().setReleaseScan(
                    context,
                    false
            )
        }
    }

    override fun stopScanBarcode2D() {
        if(isPDADevice()){
            BarcodeUtility.getInstance()
                    .stopScan(
                            context,
                            BarcodeUtility.ModuleType.BARCODE_2D
                    )
        }
    }

    override fun init(context:Context?) {
        // A null context throws here at the !!. If init is never called, context stays
        // uninitialized and either scan method throws.
        this.context=context!!
        Log.e("EEE","------RfidServiceImp--------------")
    }

}
