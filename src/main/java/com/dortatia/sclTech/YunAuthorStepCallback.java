/*
 * Holds the state of one yunAuthor run between steps: the soft and med JSON, the soft params and
 * the caller's result. When the QR-ID step succeeds it starts getAccountId with an
 * AccountIdStepCallback that reads these fields back; a failure goes straight to the result.
 */
package com.dortatia.sclTech;

import com.dortatia.sclTech.params.SdkSoftParams;

import org.json.JSONObject;

public class YunAuthorStepCallback implements GetSdkResult {
    public final SoftKeySdkApi api;
    public final JSONObject object;
    public final JSONObject object1;
    public final SdkSoftParams params;
    public final GetSdkResult result;
    public YunAuthorStepCallback(SoftKeySdkApi api, JSONObject object,JSONObject object1,SdkSoftParams params,GetSdkResult result){
        this.api=api;
        this.object=object;
        this.object1=object1;
        this.params=params;
        this.result=result;
    }
    public void getSdkResultCallback(SdkResult sdkResult) {
        if ("0".equals(sdkResult.getCode())) {
            api.getAccountId(object, new AccountIdStepCallback(this));
        } else {
            result.getSdkResultCallback(sdkResult);
        }
    }
}
