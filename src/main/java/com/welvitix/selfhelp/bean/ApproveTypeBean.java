/*
 * Public-field holder for one group of application types; childList holds the TimeItem entries of
 * that group, and all fields are set directly.
 */
package com.welvitix.selfhelp.bean;

import java.util.ArrayList;

/**
 * One group of application types from queryAtteItem, e.g. leave or overtime, with the types that
 * can be applied for in it.
 */
public class ApproveTypeBean {
    public String id;
    public String name;
    public String formDirCode;
    public String idValue;
    public ArrayList<TimeItem> childList;
}
