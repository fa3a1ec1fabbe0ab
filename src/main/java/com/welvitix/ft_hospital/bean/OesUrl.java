/*
 * Holds one url string, read and set through its getter and setter.
 */
package com.welvitix.ft_hospital.bean;

/**
 * The address the OES server resolves an "OES###" menu url to.
 */
public class OesUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
