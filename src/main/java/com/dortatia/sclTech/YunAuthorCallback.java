/*
 * Last callback of the yunLogin chain: on code "0" it replaces the result with getLoginResult(),
 * which holds the token, signing certificate and subject parts gathered earlier. Any other result
 * reaches the caller unchanged.
 */
package com.dortatia.sclTech;

public class YunAuthorCallback implements GetSdkResult {
    public final YunLoginCallback loginCallback;
    public YunAuthorCallback(YunLoginCallback loginCallback){
        this.loginCallback=loginCallback;
    }

    public void getSdkResultCallback(SdkResult sdkResult) {
        GetSdkResult result;
        if ("0".equals(sdkResult.getCode())) {
            result = loginCallback.result;
            sdkResult = loginCallback.api.getLoginResult();
        } else {
            result = loginCallback.result;
        }
        result.getSdkResultCallback(sdkResult);
    }
}
