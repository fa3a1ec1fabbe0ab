/*
 * Holds one picture encoded as a single Base64 string.
 */
package com.welvitix.base.framework.bean

data class DownloadPicBean(
    /**
     * 图片base
     */
    val picBase64: String
)
