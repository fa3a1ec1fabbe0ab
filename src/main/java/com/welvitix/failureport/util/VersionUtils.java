package com.welvitix.failureport.util;

public class VersionUtils {
    /**
     * 比较两个版本号
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // Dots and underscores both separate parts, so "1.2_3" splits into 1, 2 and 3; a
        // non-numeric part makes Long.parseLong throw NumberFormatException.
        String[] split1 = version1.split("[._]");
        String[] split2 = version2.split("[._]");
        int len = Math.min(split1.length, split2.length);
        long diff = 0;
        int index = 0;
        for (; index < len; index++) {
            diff = Long.parseLong(split1[index]) - Long.parseLong(split2[index]);
            if (diff != 0) {
                break;
            }
        }
        // When the shared prefix matches, the longer version wins only if it has a nonzero extra
        // part: "1.2.0" versus "1.2" gives 0, and "1.2.1" versus "1.2" gives 1.
        if (diff == 0) {
            for (int i = index; i < split1.length; i++) {
                if (Long.parseLong(split1[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < split2.length; i++) {
                if (Long.parseLong(split2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // The first differing part decides numerically, so "1.10" versus "1.9" gives 10 minus
            // 9, which is positive, and returns 1.
            return diff > 0 ? 1 : -1;
        }
    }
}
