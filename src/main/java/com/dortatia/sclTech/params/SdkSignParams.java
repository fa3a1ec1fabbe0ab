/*
 * Holds a cloud-sign token, the Base64 signature source text and a signing certificate, filled
 * through setters. judgeForSignParams checks that each is present, and appendSignParamsToJson
 * packs them into a JSONObject without running that check.
 */
package com.dortatia.sclTech.params;

import android.util.Log;

import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSignParams {
    private static final String TAG = "SdkSignParams";

    private String himsToken;   // 云签授权令牌
    private String data;    // 签名原文 (Base64)
    private String signCert;    // 签名证书

    public JSONObject appendSignParamsToJson(){

        JSONObject SignParamsObject = null;
        Log.i("signParamsJson","sign参数组装json");

        SignParamsObject = new JSONObject();

        try {
            SignParamsObject.put("himsToken",this.himsToken);
            // The data field goes out under the key oriMsgBase64, not data.
            SignParamsObject.put("oriMsgBase64",this.data);
            SignParamsObject.put("signCert",this.signCert);

        }catch (JSONException e){
            FileLogger.getInstance().log("json对象异常："+e.getMessage());
            Log.e(TAG,"json对象异常："+e.getMessage());
        }
        // On a JSONException the object is returned as filled so far, never null.
        return SignParamsObject;

    }

    /**
     * Checks himsToken, data, then signCert in that order; the first null or empty one returns
     * code 2002 with its detail appended.
     */
    public SdkResult judgeForSignParams(){
        if (null == this.himsToken || this.himsToken.length() <= 0){
            return new SdkResult().fail("2002").appendMessage("云签授权令牌不能为空");
        }else if (null == this.data || this.data.length() <= 0){
            return new SdkResult().fail("2002").appendMessage("签名原文不能为空");
        }else if (null == this.signCert || this.signCert.length() <= 0){
            return new SdkResult().fail("2002").appendMessage("签名证书不能为空");
        }
        return new SdkResult().success();
    }


    public void setData(String data) {
        this.data = data;
    }

    public void setHimsToken(String himsToken) {
        this.himsToken = himsToken;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }
}
