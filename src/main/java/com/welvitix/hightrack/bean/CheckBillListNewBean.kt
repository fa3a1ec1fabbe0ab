/*
 * Holds one page of acceptance-list results: paging counters together with that page's items, and
 * checkList stays null when no list was set.
 */
package com.welvitix.hightrack.bean

import java.util.ArrayList

/**
 * @role 单据验收清单数据bean， 装有list页面的所有数据
 */
data class CheckBillListNewBean(
    var totalNum: Int = 0,
    var currentPage: Int = 0,
    var pageSize: Int = 0,
    var pageTotal: Int = 0,
    //验收清单
    var checkList: ArrayList<CheckBillListNewItem>? = null
) {
    override fun toString(): String {
        return "CheckBillListNewBean(totalNum=$totalNum, currentPage=$currentPage, pageSize=$pageSize, pageTotal=$pageTotal, checkList=$checkList)"
    }
}
