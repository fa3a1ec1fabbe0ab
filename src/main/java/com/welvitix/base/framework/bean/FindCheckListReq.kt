/*
 * Request body for a checklist query: form code, paging and dynamic conditions.
 */
package com.welvitix.base.framework.bean

data class FindCheckListReq(
    //表单编码
    val typeCode: String,
    //分页查询参数
    val pageRequest: PageRequest,
    //动态传入查询条件
    val parameters: Parameters
)
