/*
 * Result value carrying a code, data and message, built by chained calls that each return this;
 * fail(code) and success() fill the message from the shared ErrorMessages.MESSAGES map, and
 * appendMessage can then add detail.
 */
package com.dortatia.sclTech;

import app.errors.ErrorMessages;

import java.util.HashMap;

public class SdkResult {
    private String code;
    private String data;
    private String message;

    public SdkResult appendMessage(String message) {
        // Adds detail after a full-width comma, so fail("2001").appendMessage("x") yields the
        // mapped text for 2001 followed by "，x".
        this.message += "，" + message;
        return this;
    }

    public SdkResult code(String code) {
        this.code = code;
        return this;
    }

    public SdkResult data(String data) {
        this.data = data;
        return this;
    }

    public SdkResult fail(String errCode) {
        this.code = errCode;
        this.message = (String) ((HashMap) ErrorMessages.MESSAGES).get(errCode);
        return this;
    }

    public SdkResult fail(String code, String message) {
        this.code = code;
        this.message = message;
        return this;
    }

    public String getCode() {
        return this.code;
    }

    public String getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public SdkResult success() {
        this.code = "0";
        this.message = (String) ((HashMap) ErrorMessages.MESSAGES).get(this.code);
        return this;
    }
}
