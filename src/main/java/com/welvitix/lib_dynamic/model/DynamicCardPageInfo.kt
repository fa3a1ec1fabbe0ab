/*
 * Holds a page size, zero by default, and a totalNum flag.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardPageInfo(
    var pageSize: Int = 0,
    var totalNum: Boolean = false,
)
