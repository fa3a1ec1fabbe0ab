/*
 * Holds one page of ToolsAndMatInfo items in taskInfo, together with item and page totals.
 */
package com.welvitix.failureport.bean;

import java.util.List;

/**
 * 设备/工装列表数据
 * */
public class WbzkEquipListData {
    public List<ToolsAndMatInfo> taskInfo;
    public int totalNum;
    public int totalPageNum;
}
