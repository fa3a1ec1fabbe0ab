/*
 * Holds an account, a time, an id and a mateInfo string.
 */
package com.welvitix.mateconfirm.bean;

public class UnSubmitInfo {
    public String account;
    public long time;
    public long id;
    public String mateInfo;
}
