/*
 * Presenter-facing view contract; extending LifecycleOwner lets a presenter observe the view's
 * destruction.
 */
package com.welvitix.base.framework.mvp

import androidx.lifecycle.LifecycleOwner

interface IView  : LifecycleOwner {

    fun showLoading()

    fun hideLoading()

    fun isNetOk(): Boolean

    fun netUnavailable()

    fun showLoading(cancelable: Boolean, message: String)
}
