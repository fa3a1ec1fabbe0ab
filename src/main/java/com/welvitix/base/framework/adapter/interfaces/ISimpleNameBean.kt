/*
 * Declares one contract: implementers return a nullable display name from getShowName.
 */
package com.welvitix.base.framework.adapter.interfaces

interface ISimpleNameBean {
    fun getShowName(): String?
}
