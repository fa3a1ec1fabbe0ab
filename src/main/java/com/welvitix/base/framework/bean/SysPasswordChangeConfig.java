/*
 * Holds one account's password-reset options, filled through the no-argument constructor and the
 * setters: canPswChange says whether a reset is allowed at all, pswChangeWay lists the ways
 * offered, and mail and mobilePhone are where a code can be sent.
 */
package com.welvitix.base.framework.bean;

import java.util.List;

/**
 * How an account may reset its password: whether it may, the ways offered (pswChangeWay) and the contacts a code can go to.
 */
public class SysPasswordChangeConfig {
    private String account;
    /**
     * Defaults to false, so a reply that leaves it out reads as no reset allowed.
     */
    private boolean canPswChange;
    private String mail;
    private String mobilePhone;
    /**
     * Null until set, and the getter returns this same list rather than a copy, so changes made
     * through it change this object.
     */
    private List<String> pswChangeWay;

    public SysPasswordChangeConfig() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isCanPswChange() {
        return canPswChange;
    }

    public void setCanPswChange(boolean canPswChange) {
        this.canPswChange = canPswChange;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public List<String> getPswChangeWay() {
        return pswChangeWay;
    }

    public void setPswChangeWay(List<String> pswChangeWay) {
        this.pswChangeWay = pswChangeWay;
    }
}
