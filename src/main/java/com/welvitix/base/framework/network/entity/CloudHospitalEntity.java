/*
 * Serializable, so a chosen hospital can travel in an Intent extra or a Bundle, as the hospital
 * picker result does in step 3. Every field is a String except outPlatform. Each has a plain
 * getter and setter with no checks, so unset fields stay null, and outPlatform stays false.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;

/**
 * One hospital server an account is authorised on, from the cloud server: its address (ipAddress), name as "hospital/user number", the user there and whether login to it is encrypted (isEnc "1").
 */
public class CloudHospitalEntity implements Serializable {
    /**
     * Explicit, so adding fields keeps older serialized forms readable; removing a field or
     * changing its type still breaks them.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String ipAddress;
    private String userName;
    /**
     * A String here, unlike the int userType in AuthEntity, so it is compared as text.
     */
    private String userType;
    /**
     * Step 3 shows this as the label after a pick.
     */
    private String name;
    private String account;
    private String userId;
    private String idCard;
    private String realName;
    /**
     * Kept as text, so callers compare strings rather than read a boolean.
     */
    private String isEnc;
    private String serverType;
    /**
     * The only primitive field; if it is never set it reads as false.
     */
    private boolean outPlatform;

    public CloudHospitalEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIsEnc() {
        return isEnc;
    }

    public void setIsEnc(String isEnc) {
        this.isEnc = isEnc;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public boolean isOutPlatform() {
        return outPlatform;
    }

    public void setOutPlatform(boolean outPlatform) {
        this.outPlatform = outPlatform;
    }
}
