package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions (OnPermissionCallback): the outcome of a permission request.
 */
public interface OnPermissionCallback {

    /** permissions: those granted; allGranted: whether every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: those refused; doNotAskAgain: whether Android will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
