/*
 * Holds a single cloud-sign token; judgeForTokenParams rejects it with code 2003 when null or
 * empty, and appendTokenParamsToJson packs it under himsToken.
 */
package com.dortatia.sclTech.params;

import android.util.Log;

import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTokenParams {

    private static final String TAG = "SdkTokenParams";

    private String himsToken;   // 云签授权令牌

    public JSONObject appendTokenParamsToJson(){

        JSONObject SdkTokenParamsObject = null;
        Log.i("tokenParamsJson","token参数组装json");

        SdkTokenParamsObject = new JSONObject();

        // put removes the key when himsToken is null, so an unset token yields an empty object.
        try {
            SdkTokenParamsObject.put("himsToken",this.himsToken);

        }catch (JSONException e){
            FileLogger.getInstance().log("json对象异常："+e.getMessage());
            Log.e(TAG,"json对象异常："+e.getMessage());
        }
        return SdkTokenParamsObject;
    }

    /**
     * An empty string fails the same way as null; any non-empty value, even whitespace, succeeds.
     */
    public SdkResult judgeForTokenParams(){
        if (null == this.himsToken || this.himsToken.length() <= 0){
            return new SdkResult().fail("2003").appendMessage("云签授权令牌不能为空");
        }
        return new SdkResult().success();
    }


    public void setHimsToken(String himsToken) {
        this.himsToken = himsToken;
    }

}
