/*
 * One key/value row with an editable flag that defaults to false, a type, and the select options
 * returned by getSelectItemDatas.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class DetailInfoAttr {

    public String keys, value;

    public Boolean editable = false;
    public String type;
    public List<SelectItemData> selectList; //单选才有的数据

    public List<SelectItemData> getSelectItemDatas() {
        return selectList;

    }
}
