/*
 * Exposes its values as public fields without accessors; loginUser is null when unset, and
 * loginDate_str stays text.
 */
package com.welvitix.base.framework.network.entity;

/**
 * Reply of getLoginUserInfo as the settings screen reads it: the logged-in user with the session
 * length set for the account.
 */
public class NetSessionDate extends NetBaseEntity {
    public LoginUser loginUser;

    public static class LoginUser {
        public String loginDate_str;
    }
}
