/*
 * Contract for binding a presenter to a view of type V and releasing it.
 */
package com.welvitix.base.framework.mvp

interface IPresenter<V> {
    fun attach(view: V)

    fun detach()
}
