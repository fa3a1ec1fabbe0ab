/*
 * A plain holder; the default answer's pin is null.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Stand-in for the BJCA Signet signing answer
 * (cn.org.bjca.signet.component.core.bean.results.SignDataPinResult). Made by a test (through
 * SignetCoreApi.setSignDataPinResult) or by the stand-in's default "not activated" answer.
 */
public class SignDataPinResult {

    private final String errCode;
    private final String errMsg;
    private final String pin;

    public SignDataPinResult(String errCode, String errMsg, String pin) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pin = pin;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getPin() {
        return pin;
    }
}
