/*
 * Maps a urlMode name to an action path string. The match is exact and case-sensitive, and any
 * other mode gives an empty string.
 */
package com.welvitix.base.framework.utils

/**
 * 根据urlMode 获取 action
 */
fun getUrlActionByUrlMode(urlMode: String): String {
    return when (urlMode) {
        "oesCommon" -> "commonService!post.action"
        "oesOpen" -> "openservice!post.action"
        "oesOpenFile" -> "openservice!postfile.action"
        else -> ""
    }
}
