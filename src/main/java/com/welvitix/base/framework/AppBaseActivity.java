/*
 * Base activity that every subclass can be closed through. onCreate registers a receiver for the
 * exit action, so each live instance finishes when that action is broadcast, and onDestroy
 * unregisters it again. It also runs SignTool.checkSign on creation and closes the soft keyboard
 * on pause. Press and release of key codes 139 and 293 start and stop a 2D barcode scan through
 * the RFID service.
 */
package com.welvitix.base.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.welvitix.base.framework.componentservice.ft_rfid.RfidWrap;
import com.welvitix.base.framework.utils.SignTool;
import com.welvitix.base.framework.utils.Utils;

public class AppBaseActivity extends SavedStateCompatActivity {
    private static final String TAG = "AppBaseActivity";
    public static final String ACTION = "com.welvitix.exit";
    protected ExitReceiver mExitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Current Activity : " + this.getClass().getSimpleName());

        IntentFilter filter = new IntentFilter(ACTION);
        mExitReceiver = new ExitReceiver();
        // The three-argument registerReceiver with an export flag exists from API 33.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mExitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mExitReceiver, filter);
        }

        SignTool.checkSign(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.closeKeyBoard(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the singleton and its service are checked for null before use, because the service
        // call would throw otherwise.
        if (RfidWrap.Companion.getInstance() != null && RfidWrap.Companion.getInstance().service != null) {
            // Only these two codes start a scan. The event is passed to super in every case, so
            // default key handling still runs.
            if (keyCode == 139 || keyCode == 293) {
                RfidWrap.Companion.getInstance().service.startScanBarcode2D();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (RfidWrap.Companion.getInstance() != null && RfidWrap.Companion.getInstance().service != null) {
            // Releasing the same keys stops the scan started in onKeyDown.
            if (keyCode == 139 || keyCode == 293) {
                RfidWrap.Companion.getInstance().service.stopScanBarcode2D();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mExitReceiver);
    }

    /**
     * Inner, non-static class, so finish closes the activity instance that registered it.
     */
    public class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
