/*
 * Holds three nullable strings: a Base64 signature, a payout id and a bill code.
 */
package com.welvitix.base.framework.bean

data class SaveCaBean(
    val signBase64: String?,
    val payoutId: String?,
    val payoutBillCode: String?
)
