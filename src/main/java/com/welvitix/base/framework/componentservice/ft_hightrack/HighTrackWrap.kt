/*
 * Keeps a single HighTrackWrap and, on every getInstance call, retries the ARouter lookup until it
 * has completed once. The lookup is synchronized, so only one thread runs it at a time. Once it
 * succeeds, lookedUp stops any further lookups, even when the result was not a HighTrackService
 * and service stayed null. getInstance never returns null, despite its nullable return type.
 */
package com.welvitix.base.framework.componentservice.ft_hightrack

import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.utils.RouterPath

/**
 * Hands out the high-value tracking module's service, which ARouter provides under
 * RouterPath.FT_HIGHTRACK_COMPONENT_SERVICE. service stays null when no module provides it.
 */
class HighTrackWrap private constructor() {
    @JvmField
    var service: HighTrackService? = null

    /** Set once ARouter has answered the lookup, with or without a service. */
    private var lookedUp = false

    companion object {
        @Volatile
        private var wrap: HighTrackWrap? = null

        fun getInstance(): HighTrackWrap? {
            // The volatile read skips the lock once the instance exists; the second check under
            // the lock stops two threads from each creating one.
            val current = wrap ?: synchronized(this) {
                wrap ?: HighTrackWrap().also { wrap = it }
            }
            current.lookUp()
            return current
        }
    }

    @Synchronized
    private fun lookUp() {
        if (lookedUp) return
        try {
            service = ARouter.getInstance().build(RouterPath.FT_HIGHTRACK_COMPONENT_SERVICE).navigation() as? HighTrackService
            lookedUp = true
        } catch (e: InitException) {
            // ARouter is not initialised yet; the lookup is tried again on the next call.
        }
    }
}
