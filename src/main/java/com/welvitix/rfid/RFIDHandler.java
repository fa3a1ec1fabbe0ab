/*
 * Simulates one RFID reader session per screen. Each handler joins a shared static list in
 * onCreate and leaves it in onDestroy. feed turns EPC strings into TagData and posts them to the
 * main thread of every registered handler. The expected order is onCreate, then any number of
 * startScanByHand and stopScanByHand calls; onPause silently stops a scan and onDestroy ends the
 * session.
 */
package com.welvitix.rfid;

import android.os.Handler;
import android.os.Looper;

import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;
import java.util.List;

/**
 * RFID读写器的连接与盘点，结果交给RfidUi：连接时依次报status_connecting、status_connected，
 * 开始盘点报status_scanning并把读到的标签以handleTagdata交出，停止报status_scan_stop。
 * 本应用没有读写器SDK，读到的标签由feed送入（测试或试用时给出EPC），只在盘点中交给界面。
 */
public class RFIDHandler {

    /**
     * Shared by every handler and by feed; all access holds its lock because feed may run on any
     * thread.
     */
    private static final List<RFIDHandler> ACTIVE = new ArrayList<>();

    /**
     * Bound to the main looper, so the scanning check and handleTagdata always run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RfidUi mUi;
    private boolean mConnected;
    private boolean mScanning;

    public RFIDHandler(RfidUi ui) {
        mUi = ui;
    }

    /**
     * 送入读写器读到的标签（EPC的十六进制文本），交给正在盘点的界面
     */
    public static void feed(String... epcHex) {
        // The tags are built once, and the same array goes to every registered handler.
        final TagData[] tags = new TagData[epcHex.length];
        for (int i = 0; i < epcHex.length; i++) {
            tags[i] = new TagData(epcHex[i]);
        }
        synchronized (ACTIVE) {
            for (final RFIDHandler handler : ACTIVE) {
                handler.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs rather than when it is queued, so a stop or
                        // pause in between drops the batch.
                        if (handler.mScanning && handler.mUi != null) {
                            handler.mUi.handleTagdata(tags);
                        }
                    }
                });
            }
        }
    }

    /**
     * 连接读写器
     */
    public void onCreate(RfidUi ui) {
        mUi = ui;
        mUi.setStatus("status_connecting", "");
        // Connecting always succeeds here, and both statuses are reported synchronously, one right
        // after the other.
        mConnected = true;
        synchronized (ACTIVE) {
            // Keeps a second onCreate on the same handler from registering it twice, which would
            // deliver each batch twice.
            if (!ACTIVE.contains(this)) {
                ACTIVE.add(this);
            }
        }
        mUi.setStatus("status_connected", "");
    }

    public void startScanByHand() {
        // Without a prior onCreate, or after onDestroy, the scan is refused with an error status
        // and mScanning stays false.
        if (!mConnected) {
            if (mUi != null) {
                mUi.setStatus("status_error", "读写器未连接");
            }
            return;
        }
        mScanning = true;
        mUi.setStatus("status_scanning", "");
    }

    public void stopScanByHand() {
        // A stop is reported only when a scan was running, so repeated calls stay silent.
        if (mScanning) {
            mScanning = false;
            mUi.setStatus("status_scan_stop", "");
        }
    }

    /**
     * 离开前台：停止盘点
     */
    public void onPause() {
        // Unlike stopScanByHand, this reports no status, and the handler stays connected and
        // registered.
        mScanning = false;
    }

    /**
     * 断开读写器
     */
    public void onDestroy() {
        mScanning = false;
        mConnected = false;
        synchronized (ACTIVE) {
            ACTIVE.remove(this);
        }
    }
}
