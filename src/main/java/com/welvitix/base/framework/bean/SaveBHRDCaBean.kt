/*
 * Groups payment, contract, token, certificate, TSA and Base64 seal strings, all required
 * non-null.
 */
package com.welvitix.base.framework.bean

data class SaveBHRDCaBean(
    val payMainId: String,
    val contractCode: String,
    val himsToken: String,
    val signCertString: String,
    val signTsa: String,
    val sealBase64: String
)
