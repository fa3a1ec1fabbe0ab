/*
 * Holds one approver's name behind a getter and setter, with no other data.
 */
package com.welvitix.selfhelp.bean;

/**
 * One approver of an application flow.
 */
public class ApproveUserBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
