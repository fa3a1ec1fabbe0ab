/*
 * Holds a server address, port, project ID and key, account login, PIN and an authorization time
 * in hours, all as strings filled through setters. judgeForSoftParams requires every field to be
 * non-empty and time to be a whole number from 1 to 24, reporting code 2000 for the first failure.
 * appendSoftParamsToJson packs the fields into a JSONObject with a derived https URL and a fixed
 * platform tag, without running that check.
 */
package com.dortatia.sclTech.params;

import android.util.Log;

import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSoftParams {

    private static final String TAG = "SdkSoftParams";

    private String addrIp;
    private String addrPort;
    private String projectId;
    private String projectKey;
    private String userName;
    private String password;
    private String pin;
    private String time;

    /**
     * matches() requires the whole string to be ASCII digits, so "12" passes, "+5" and "1.5" fail,
     * and an empty string passes.
     */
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
            SdkSoftParamObject.put("Platform", "onlySdk");
            SdkSoftParamObject.put("Pin",this.pin);
            // The pin goes out under both Pin and UnicalPin.
            SdkSoftParamObject.put("UnicalPin",this.pin);
            // time is sent as given, unvalidated unless judgeForSoftParams ran first.
            SdkSoftParamObject.put("Time",this.time);

        }catch (JSONException e){
            FileLogger.getInstance().log("json对象异常："+e.getMessage());
            Log.e(TAG,"json对象异常："+e.getMessage());
        }
        return SdkSoftParamObject;
    }

    public String getTime() {
        return time;
    }

    /**
     * Checks fields in declaration order and stops at the first failure, so only one message is
     * appended per call.
     */
    public SdkResult judgeForSoftParams(){

        if (null == this.addrIp || this.addrIp.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("服务器地址不能为空");
        }else if (null == this.addrPort || this.addrPort.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("服务器端口不能为空");
        }else if (null == this.projectId || this.projectId.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("授权ID不能为空");
        }else if (null == this.projectKey || this.projectKey.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("授权KEY不能为空");
        }else if (null == this.userName || this.userName.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("账号名不能为空");
        }else if (null == this.password || this.password.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("密码不能为空");
        }else if (null == this.pin || this.pin.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("pin码不能为空");
        }else if (null == this.time || this.time.length() <= 0){
            return new SdkResult().fail("2000").appendMessage("授权时间不能为空");
        }else if (!isNumeric(this.time) || Integer.parseInt(this.time)<1 || Integer.parseInt(this.time)>24){
            return new SdkResult().fail("2000").appendMessage("授权时间错误，应为1-24（单位：小时）");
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
