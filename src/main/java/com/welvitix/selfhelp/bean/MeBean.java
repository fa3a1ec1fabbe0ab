/*
 * Holds the current user's unit, department, phone, email, real name, server time and image path.
 */
package com.welvitix.selfhelp.bean;

public class MeBean {
    public String unit;
    public String deptName;
    public String phone;
    public String email;
    public String realName;

    public String serverTime;

    public String imagePath;
}
