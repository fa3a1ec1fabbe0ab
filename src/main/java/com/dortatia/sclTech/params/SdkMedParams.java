/*
 * Holds the integrated platform's URL, app ID and app key, filled through setters.
 * judgeForMedParams checks them, and appendMedParamsToJson packs them under the keys URL, AppId
 * and AppKey; packing does not run the check, so it uses whatever values were set.
 */
package com.dortatia.sclTech.params;

import android.util.Log;

import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMedParams {
    private static final String TAG = "SdkMedParams";

    private String url;
    private String appId;
    private String appKey;

    public JSONObject appendMedParamsToJson(){

        JSONObject SdkMedParamObject = null;
        Log.i("medParamsJson","一体化平台参数组装json");

        SdkMedParamObject = new JSONObject();

        // JSONObject.put drops a key whose value is null, so unset fields are left out of the
        // object rather than stored as null.
        try {
            SdkMedParamObject.put("URL",this.url);
            SdkMedParamObject.put("AppId",this.appId);
            SdkMedParamObject.put("AppKey",this.appKey);

        }catch (JSONException e){
            FileLogger.getInstance().log("json对象异常："+e.getMessage());
            Log.e(TAG,"json对象异常："+e.getMessage());
        }
        return SdkMedParamObject;
    }

    /**
     * Checks url, appId, then appKey; the first null or empty one returns code 2001 with its
     * detail appended, otherwise success.
     */
    public SdkResult judgeForMedParams(){
        if (null == this.url || this.url.length() <= 0){
            return new SdkResult().fail("2001").appendMessage("一体化平台地址不能为空");
        }else if (null == this.appId || this.appId.length() <= 0){
            return new SdkResult().fail("2001").appendMessage("一体化平台授权ID不能为空");
        }else if (null == this.appKey || this.appKey.length() <= 0){
            return new SdkResult().fail("2001").appendMessage("一体化平台授权KEY不能为空");
        }
        return new SdkResult().success();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
