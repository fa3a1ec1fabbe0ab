/*
 * Holds one page of chosen ToolsAndMatInfo items in list, with the total count, current page and
 * page total.
 */
package com.welvitix.failureport.bean;

import java.util.List;

/**
 * 选择的设备列表数据
 * */
public class WbzkSelectEquipListData {
    public int totalNum;
    public int currentPage;
    public int pageTotal;
    public List<ToolsAndMatInfo> list;
}
