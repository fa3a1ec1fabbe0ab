/*
 * Serializable holder filled in across the authorisation steps: name and userType in step 1,
 * password in step 2.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;

/**
 * Account, password and login type entered on the authorisation screen.
 */
public class AuthEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String password;
    /**
     * Int login type taken from the radio choice in step 1; if it is never set it stays 0, the
     * account-login value.
     */
    private int userType;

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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
