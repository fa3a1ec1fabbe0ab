/*
 * Holds a user token and account, both nullable, for a picture download.
 */
package com.welvitix.base.framework.bean

data class DownloadPicParam(
    /**
     * 用户token
     */
    val userToken: String?,
    /**
     * 用户账户
     */
    val account: String?
)
