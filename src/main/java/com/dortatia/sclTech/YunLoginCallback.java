/*
 * Links login to authorization in yunLogin. Once the certificate login chain reports code "0", it
 * starts yunAuthor with the same params and a YunAuthorCallback that holds this object. A failure
 * goes to the caller untouched.
 */
package com.dortatia.sclTech;

import com.dortatia.sclTech.params.SdkMedParams;
import com.dortatia.sclTech.params.SdkSoftParams;

public class YunLoginCallback implements GetSdkResult {
    public final SoftKeySdkApi api;
    public final SdkSoftParams params;
    public final SdkMedParams params1;
    public final GetSdkResult result;
    public YunLoginCallback(SoftKeySdkApi api, SdkSoftParams params, SdkMedParams params1, final GetSdkResult result){
        this.api=api;
        this.params=params;
        this.params1=params1;
        this.result=result;
    }

    public void getSdkResultCallback(SdkResult sdkResult) {
        if ("0".equals(sdkResult.getCode())) {
            api.yunAuthor(params, params1, new YunAuthorCallback(this));
        } else {
            result.getSdkResultCallback(sdkResult);
        }

    }
}
