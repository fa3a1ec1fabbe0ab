/*
 * Callback interface through which code hands a finished SdkResult back to its caller.
 */
package com.dortatia.sclTech;

public interface GetSdkResult {
    void getSdkResultCallback(SdkResult sdkResult);
}
