package com.snail.antifake.jni;

import android.content.Context;

/**
 * Stand-in for the snail antifake emulator check (com.snail.antifake.jni.EmulatorDetectUtil,
 * native). The native probe can't run here; it answers "not an emulator".
 */
public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        return false;
    }
}
