/*
 * Keeps one RfidWrap, created lazily with double-checked locking on a volatile field, and makes
 * every getInstance call try the ARouter lookup until it has completed once. The synchronized
 * lookUp lets one thread at a time run it. After a completed lookup, service is fixed for good,
 * even as null when no RFID provider answered. getInstance never returns null, despite its
 * nullable type.
 */
package com.welvitix.base.framework.componentservice.ft_rfid

import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.utils.RouterPath

/**
 * Hands out the RFID module's service, which ARouter provides under
 * RouterPath.FT_RFID_COMPONENT_SERVICE. service stays null when no module provides it.
 */
class RfidWrap private constructor() {
    @JvmField
    var service: RfidService? = null

    /** Set once ARouter has answered the lookup, with or without a service. */
    private var lookedUp = false

    companion object {
        @Volatile
        private var wrap: RfidWrap? = null

        fun getInstance(): RfidWrap? {
            val current = wrap ?: synchronized(this) {
                wrap ?: RfidWrap().also { wrap = it }
            }
            current.lookUp()
            return current
        }
    }

    @Synchronized
    private fun lookUp() {
        if (lookedUp) return
        try {
            // as? turns a null result or a provider of another type into null rather than throwing
            // ClassCastException.
            service = ARouter.getInstance().build(RouterPath.FT_RFID_COMPONENT_SERVICE).navigation() as? RfidService
            lookedUp = true
        } catch (e: InitException) {
            // ARouter is not initialised yet; the lookup is tried again on the next call.
        }
    }
}
