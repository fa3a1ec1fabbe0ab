/*
 * Pairs a rejected string with its list of RejectPoint items.
 */
package com.welvitix.contractapproval.bean

data class RejectInfoEntity(
    val rejected: String,
    val list: List<RejectPoint>
)
