/*
 * Holds the server address and account that a launching app passes in, all as strings filled
 * through the no-argument constructor and the setters, so the login screen can read both from one
 * object.
 */
package com.welvitix.base.framework.bean;

/**
 * Server and account handed to the login screen by the launching app (the JSON of the "param" extra): protocol http/https, logintype 账号登录 for account login.
 */
public class LaunchParamsBean {
    private String ip;
    /**
     * A string, not a number, so callers that build an address must parse it or join it
     * themselves, and nothing here checks its range.
     */
    private String port;
    /**
     * Kept as given; no slash is added or removed here.
     */
    private String root;
    private String protocol;
    private String logintype;
    private String userid;

    public LaunchParamsBean() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
