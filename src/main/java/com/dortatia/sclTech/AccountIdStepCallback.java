/*
 * Final step of the authorization chain: reports the upload outcome to the bind check, sending
 * state "1" after success and "2" after failure. On failure the caller is told first. The status
 * report that follows then goes to LoginFailCallback, which only logs it.
 */
package com.dortatia.sclTech;

import org.json.JSONObject;

public class AccountIdStepCallback implements GetSdkResult {
    public final YunAuthorStepCallback stepCallback;
    public AccountIdStepCallback(YunAuthorStepCallback stepCallback){
        this.stepCallback=stepCallback;
    }
    public void getSdkResultCallback(SdkResult sdkResult) {
        SoftKeySdkApi api;
        String status;
        JSONObject jsonObject;
        String time;
        GetSdkResult result;
        if ("0".equals(sdkResult.getCode())) {
            api = stepCallback.api;
            jsonObject = stepCallback.object1;
            time = stepCallback.params.getTime();
            result = stepCallback.result;
            status="1";
        } else {
            stepCallback.result.getSdkResultCallback(sdkResult);
            api = stepCallback.api;
            jsonObject = stepCallback.object1;
            time = stepCallback.params.getTime();
            result = new LoginFailCallback(this);
            status="2";
        }
        api.getIsBindOkWithMed(jsonObject,time,status,result);

    }
}
