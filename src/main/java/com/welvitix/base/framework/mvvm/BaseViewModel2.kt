/*
 * Base view model exposing LiveData channels for toast text, a loading flag and progress-dialog
 * text. BaseMVVM2Activity observes toastMsg and registers the model as a lifecycle observer, so
 * subclasses can override the empty onStateChanged to react to lifecycle events.
 */
package com.welvitix.base.framework.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel2 : ViewModel(), LifecycleEventObserver {
    var toastMsg: MutableLiveData<String?>
    val loading: MutableLiveData<Boolean?>
    val progressDialogStr: MutableLiveData<String?>

    init {
        this.toastMsg = MutableLiveData()
        this.loading = MutableLiveData()
        this.progressDialogStr = MutableLiveData()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

}
