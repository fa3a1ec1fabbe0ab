/*
 * Groups shared constants: a permission array holding only the camera permission, and four
 * numbered states from 1 to 4 for load-more handling.
 */
package com.welvitix.mateconfirm;

import android.Manifest;

public class Constants {

    public static class Permission {
        public static final String[] PERMISSION_CAMERA = {
                Manifest.permission.CAMERA
        };
    }

    public static class LoadMoreState {
        public static final int LOADMORE_STATE_PREPARE = 1;
        public static final int LOADMORE_STATE_LOADING = 2;
        public static final int LOADMORE_STATE_FAILED = 3;
        public static final int LOADMORE_STATE_NOMORE = 4;

    }

}
