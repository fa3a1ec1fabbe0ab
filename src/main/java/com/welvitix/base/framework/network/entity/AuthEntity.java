package com.welvitix.base.framework.network.entity;

/**
 * Account, password and login type entered on the authorisation screen.
 */
public class AuthEntity {
    private String name;
    private String password;
    private String userType;

    public AuthEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
