/*
 * Groups shared constants: integer codes 1 to 4 for the states of a load-more list footer, and the
 * runtime permission set needed before using the camera.
 */
package com.welvitix.materialrecycling;

import android.Manifest;

public class Constants {

    /**
     * 加载更多状态
     */
    public static class LoadMoreState {

        public static final int LOADMORE_STATE_PREPARE = 1;
        public static final int LOADMORE_STATE_LOADING = 2;
        public static final int LOADMORE_STATE_FAILED = 3;
        public static final int LOADMORE_STATE_NOMORE = 4;
    }

    /**
     * 权限检查
     */
    public static class Permission {
        public static final String[] PERMISSION_CAMERA = new String[]{
                Manifest.permission.CAMERA};

    }
}
