/*
 * Formats and dials phone numbers; dialling only opens the dialler with the number filled in, so
 * no call permission is involved.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone numbers: showing and dialling them.
 */
public class PhoneUtils {
    /**
     * Opens the dialler with phone filled in; nothing happens for an empty number.
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An 11-digit mobile number grouped 3-4-4 ("138 1234 5678"); other numbers unchanged.
     */
    public static String getBeautifyPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.trim();
        // After trimming, " 12345678901 " becomes "123 4567 8901"; a 10-digit number or one with a
        // dash comes back trimmed but ungrouped.
        if (digits.length() == 11 && TextUtils.isDigitsOnly(digits)) {
            return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
        }
        return digits;
    }
}
