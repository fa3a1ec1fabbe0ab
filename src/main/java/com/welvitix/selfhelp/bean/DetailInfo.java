/*
 * One detail table: its name, its description and its attribute rows.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class DetailInfo {

    public String tableName;
    public List<DetailInfoAttr> attrs;
    public String tableDesc;
}
