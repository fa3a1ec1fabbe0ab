/*
 * Holds a server address, port, project ID and key, account login and PIN, all as strings filled
 * through setters. judgeForSoftParams confirms each of the seven fields is non-empty, and
 * appendSoftParamsToJson packs them into a JSONObject together with a derived https URL and a
 * fixed platform tag. The packing method does not run the check, so callers choose whether to
 * validate first.
 */
package com.dortatia.sclTech.params;

import android.util.Log;

import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSoftComParams {
    private static final String TAG = "SdkSoftComParams";

    private String addrIp;
    private String addrPort;
    private String projectId;
    private String projectKey;
    private String userName;
    private String password;
    private String pin;

    private boolean isNumeric(String val) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(val).matches();
    }

    public JSONObject appendSoftParamsToJson(){

        JSONObject SdkSoftParamObject = null;
        Log.i("softParamsJson","soft参数组装json");

        SdkSoftParamObject = new JSONObject();

        try {
            SdkSoftParamObject.put("AddrIp",this.addrIp);
            SdkSoftParamObject.put("AddrPort",this.addrPort);
            SdkSoftParamObject.put("URL","https://"+this.addrIp+":"+this.addrPort);
            SdkSoftParamObject.put("ProjectId",this.projectId);
            SdkSoftParamObject.put("ProjectKey",this.projectKey);
            SdkSoftParamObject.put("UserName",this.userName);
            SdkSoftParamObject.put("PassWord",this.password);
            // Platform is always the literal "onlySdk", whatever was set.
            SdkSoftParamObject.put("Platform", "onlySdk");
            SdkSoftParamObject.put("Pin",this.pin);
            // The same pin is written under both Pin and UnicalPin.
            SdkSoftParamObject.put("UnicalPin",this.pin);

        }catch (JSONException e){
            FileLogger.getInstance().log("json对象异常："+e.getMessage());
            Log.e(TAG,"json对象异常："+e.getMessage());
        }
        // A JSONException leaves the object partly filled; it is still returned and never null.
        return SdkSoftParamObject;
    }

    /**
     * Checks addrIp, addrPort, projectId, projectKey, userName, password, then pin; the first null
     * or empty field returns code 2004 with its detail appended, so only one problem is reported
     * per call.
     */
    public SdkResult judgeForSoftParams(){

        if (null == this.addrIp || this.addrIp.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("服务器地址不能为空");
        }else if (null == this.addrPort || this.addrPort.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("服务器端口不能为空");
        }else if (null == this.projectId || this.projectId.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("授权ID不能为空");
        }else if (null == this.projectKey || this.projectKey.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("授权KEY不能为空");
        }else if (null == this.userName || this.userName.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("账号名不能为空");
        }else if (null == this.password || this.password.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("密码不能为空");
        }else if (null == this.pin || this.pin.length() <= 0){
            return new SdkResult().fail("2004").appendMessage("pin码不能为空");
        }
        return new SdkResult().success();
    }



    public void setAddrIp(String addrIp) {
        this.addrIp = addrIp;
    }

    public void setAddrPort(String addrPort) {
        this.addrPort = addrPort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
