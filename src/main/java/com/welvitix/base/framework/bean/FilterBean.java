/*
 * A plain filter option holding a type string, an integer note type and a selected flag that
 * starts unchecked.
 */
package com.welvitix.base.framework.bean;

/**
 * 筛选
 */
public class FilterBean {
    public boolean isChecked = false;

    public String type;
    public int noteType;
}
