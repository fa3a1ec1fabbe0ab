/*
 * Response wrapper: a status and message around one page of checklist data.
 */
package com.welvitix.base.framework.bean

data class FindCheckListResponse(
    val data: FindCheckListData,
    val message: String,
    val status: String
)
