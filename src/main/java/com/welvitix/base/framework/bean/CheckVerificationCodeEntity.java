/*
 * Holds two password-check results as strings rather than booleans. TRUE and FLASE supply the two
 * string literals for those flags, so comparisons are made on text.
 */
package com.welvitix.base.framework.bean;

public class CheckVerificationCodeEntity {
    public static final String TRUE = "true";
    public static final String FLASE = "false";
    /** 是否需要短信验证码 */
    private String pswRule;
    /** 密码校验结果  为true 密码强度合格 否则不合格  */
    private String pswstrong;

    public String getPswRule() {
        return pswRule;
    }

    public void setPswRule(String pswRule) {
        this.pswRule = pswRule;
    }

    public String getPswstrong() {
        return pswstrong;
    }

    public void setPswstrong(String pswstrong) {
        this.pswstrong = pswstrong;
    }
}
