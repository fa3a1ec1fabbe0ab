/*
 * Acts only when the screen goes off while the static InventoryFragment.isInventory flag is set.
 * It then clears the flag and stops the reader, printing and swallowing any error.
 */
package com.welvitix.ft_rfid.u8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draledor.operate.ReaderSeries;

/**
 * Stops a running U8 inventory when the screen goes off, so the reader does not keep reading with
 * the trigger key out of reach.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && InventoryFragment.isInventory) {
            // The flag is cleared before stop, so it reads false even if stop throws.
            InventoryFragment.isInventory = false;
            try {
                ReaderSeries.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
