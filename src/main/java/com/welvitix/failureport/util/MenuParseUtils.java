/*
 * Caches whether a Bundle's "desc" text contains showFAQ=true; getShowFAQ returns false until
 * parseShowFAQ finds it.
 */
package com.welvitix.failureport.util;

import android.os.Bundle;

public class MenuParseUtils {
    private static boolean sShowFAQ;

    public static boolean getShowFAQ() {
        return sShowFAQ;
    }

    public static void parseShowFAQ(Bundle bundle) {
        String desc = bundle.getString("desc");
        sShowFAQ = desc != null && desc.contains("showFAQ=true");
    }
}
