/*
 * One page of checklist results plus the total count across all pages.
 */
package com.welvitix.base.framework.bean

data class FindCheckListData(
    //返回当前查询的数据
    val dataList: List<FindCheckListItem>,
    //返回查询数据总量
    val totalSize: Int
)
