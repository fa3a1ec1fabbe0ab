/*
 * Holds the result of a save: an apply id and a bill type.
 */
package com.welvitix.selfhelp.bean;

public class SaveSuccBean {
    public String applyId;
    public String billType;
}
