/*
 * Holds a query filter: search term, data state (default "0"), account and two codes.
 */
package com.welvitix.base.framework.bean

data class Parameters(
    val queryTerm: String = "",
    val dataState: String = "0",
    val account: String,
    val compCode: String,
    val copyCode: String
)
