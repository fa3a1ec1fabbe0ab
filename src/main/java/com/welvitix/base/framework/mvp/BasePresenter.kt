/*
 * Presenter base that keeps a nullable view reference tied to the view's lifecycle: attach stores
 * the view and starts observing it, and ON_DESTROY triggers detach.
 */
package com.welvitix.base.framework.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class BasePresenter<V : IView> : IPresenter<V>, LifecycleEventObserver {
    var view: V? = null
        private set
    private var mModel: BaseModel? = null
    override fun attach(view: V) {
        this.view = view
        view.lifecycle.addObserver(this)
    }

    override fun detach() {
        // detach may run twice, once by hand and once on ON_DESTROY, and this null check makes the
        // second call a no-op for the view.
        if (view != null) {
            view!!.lifecycle.removeObserver(this)
            view = null
        }
        if (mModel != null) {
            mModel!!.unDisposable()
        }
    }



    val isViewAttached: Boolean
        get() {
            if (view == null) {
                return false
            }
            return true
        }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            detach()
        }
    }
}
