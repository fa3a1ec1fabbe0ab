package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for the HMS ScanKit result callback (com.huawei.hms.hmsscankit.OnResultCallback):
 * RemoteView hands each scanned code to it on the main thread.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
