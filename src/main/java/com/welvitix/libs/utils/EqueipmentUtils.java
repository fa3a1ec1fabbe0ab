/*
 * Reads the device's ANDROID_ID from Settings.Secure through the context's ContentResolver;
 * getEeqId is a second name for the same lookup, so both always return the same value.
 */
package com.welvitix.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public class EqueipmentUtils {

    private EqueipmentUtils() {
    }

    /**
     * 系统的ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备号（打卡时上报），取ANDROID_ID
     */
    public static String getEeqId(Context context) {
        return getAndroidID(context);
    }
}
