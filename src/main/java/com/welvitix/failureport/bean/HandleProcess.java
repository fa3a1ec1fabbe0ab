/*
 * Public String fields for one handling entry: note, time, user and phones.
 */
package com.welvitix.failureport.bean;

public class HandleProcess {
    public String stateNote;

    public String operateTime;

    public String telephone;

    public String operateUser;

    public String workPhone;
}
