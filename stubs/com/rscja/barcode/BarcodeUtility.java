package com.rscja.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Stand-in for the Chainway C72 built-in barcode scanner (com.rscja.barcode.BarcodeUtility). There
 * is no scan engine here: the codes it would read are given with {@link #feed(String...)}. While a
 * scan is started, each fed code goes out as the broadcast set with setScanResultBroadcast (the
 * code in the named extra), on the main thread. Without continuous scanning a scan ends after one
 * code.
 */
public class BarcodeUtility {

    public enum ModuleType {
        BARCODE_2D
    }

    private static BarcodeUtility instance;

    private final ArrayDeque<String> fedCodes = new ArrayDeque<>();
    private Context context;
    private String action;
    private String extraKey;
    private boolean continuous;
    private boolean scanning;

    private BarcodeUtility() {
    }

    public static synchronized BarcodeUtility getInstance() {
        if (instance == null) {
            instance = new BarcodeUtility();
        }
        return instance;
    }

    /** Puts codes in front of the scanner; they are read in order. */
    public static void feed(String... codes) {
        BarcodeUtility utility = getInstance();
        synchronized (utility) {
            for (String code : codes) {
                utility.fedCodes.add(code);
            }
        }
        utility.scheduleNext();
    }

    public synchronized void setScanResultBroadcast(Context context, String action, String extraKey) {
        this.context = context.getApplicationContext();
        this.action = action;
        this.extraKey = extraKey;
    }

    /** There is no beeper here. */
    public void enablePlaySuccessSound(Context context, boolean enable) {
    }

    public synchronized void enableContinuousScan(Context context, boolean continuous) {
        this.continuous = continuous;
    }

    /** The stand-in has no trigger key, so releasing it has nothing to stop. */
    public void setReleaseScan(Context context, boolean release) {
    }

    public void startScan(Context context, ModuleType type) {
        synchronized (this) {
            scanning = true;
        }
        scheduleNext();
    }

    public synchronized void stopScan(Context context, ModuleType type) {
        scanning = false;
    }

    private void scheduleNext() {
        new Handler(Looper.getMainLooper()).post(this::deliverNext);
    }

    private void deliverNext() {
        Intent intent;
        synchronized (this) {
            if (!scanning || context == null || fedCodes.isEmpty()) {
                return;
            }
            intent = new Intent(action).putExtra(extraKey, fedCodes.poll());
            scanning = continuous;
        }
        context.sendBroadcast(intent);
        scheduleNext();
    }
}
