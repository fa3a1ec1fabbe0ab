/*
 * The constructor is package-private, so only JPushUPSManager makes instances.
 */
package cn.jpush.android.ups;

/**
 * Stand-in for the JPush registration answer (cn.jpush.android.ups.TokenResult): a return code
 * (0 is success) and the push token.
 */
public class TokenResult {

    private final int returnCode;
    private final String token;

    TokenResult(int returnCode, String token) {
        this.returnCode = returnCode;
        this.token = token;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TokenResult{returnCode=" + returnCode + ", token=" + token + "}";
    }
}
