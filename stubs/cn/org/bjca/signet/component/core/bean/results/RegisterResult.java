/*
 * Only the default answer built by SignetCoreApi leaves the last three fields null.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Stand-in for the BJCA Signet activation answer
 * (cn.org.bjca.signet.component.core.bean.results.RegisterResult). Made by a test (through
 * SignetCoreApi.setRegisterResult) or by the stand-in's default "not activated" answer.
 */
public class RegisterResult {

    private final String errCode;
    private final String errMsg;
    private final String msspID;
    private final String userName;
    private final String userMobile;

    public RegisterResult(String errCode, String errMsg, String msspID, String userName, String userMobile) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.msspID = msspID;
        this.userName = userName;
        this.userMobile = userMobile;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMsspID() {
        return msspID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
