/*
 * Public fields: the taskInfo items plus the totalNum and pageTotal counters.
 */
package com.welvitix.failureport.bean;

import java.util.List;

// 分页单据列表
public class WbzkBillListData {
    public int totalNum;
    public int pageTotal;
    public List<WbzkBillListItem> taskInfo;
}
