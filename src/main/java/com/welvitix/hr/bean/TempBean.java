/*
 * Plain holder whose two public fields are read directly, with no behaviour.
 */
package com.welvitix.hr.bean;

/**
 * One template of the personal information (queryTemps): its id, sent as tempId, and the name
 * shown in the menu.
 */
public class TempBean {
    public String tempId;
    public String tempName;
}
