/*
 * Shared constants: four distinct load-more state codes, 1 to 4, and a one-element array that
 * holds the camera permission for runtime requests.
 */
package com.welvitix.highvaluerecycling;

import android.Manifest;

public class Constants {

    public static class LoadMoreState{

        public static final int LOADMORE_STATE_PREPARE = 1;
        public static final int LOADMORE_STATE_LOADING = 2;
        public static final int LOADMORE_STATE_FAILED = 3;
        public static final int LOADMORE_STATE_NOMORE = 4;
    }
    public static class Permission {
        public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA};

    }
}
