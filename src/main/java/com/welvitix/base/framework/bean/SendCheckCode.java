/*
 * Wraps the single field of the verification-code reply, filled through the no-argument
 * constructor and setter; it stays null until set.
 */
package com.welvitix.base.framework.bean;

/**
 * Reply of the send-verification-code call.
 */
public class SendCheckCode {
    private String verifyCode;

    public SendCheckCode() {
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
