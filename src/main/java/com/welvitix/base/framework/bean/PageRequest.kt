/*
 * Holds the page number and page size for a paged query.
 */
package com.welvitix.base.framework.bean

data class PageRequest(
    val pageNum: Int,
    val pageSize: Int
)
