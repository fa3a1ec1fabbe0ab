/*
 * Simulates a PDA's built-in scanner in tests. Each code is delivered straight to a new
 * PdaBroadCastReceiver as the scan broadcast, with the code in the data extra, and waitFor is then
 * called once.
 */
package com.welvitix.test;

import android.content.Intent;

import com.welvitix.base.framework.receiver.PdaBroadCastReceiver;

import org.robolectric.RuntimeEnvironment;

/** A PDA's built-in scanner: each code arrives as the broadcast the app's PdaBroadCastReceiver takes in. */
final class PdaScanner {
    /**
     * Only the static scan is used, so no instances are made.
     */
    private PdaScanner() { }

    static void scan(String code) {
        // the application registers this receiver from a background thread a second after it starts; the code is handed
        // to it as the system delivers the scanner's broadcast
        new PdaBroadCastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.welvitix.app.SCAN").putExtra("data", code));
        AppTestSupport.waitFor(() -> true);
    }
}
