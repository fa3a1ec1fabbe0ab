/*
 * Keeps the fetched layout result in LiveData and pushes its component list into the adapter on
 * each change. loadLayoutData remembers the last non-empty request parameters, so a call with
 * empty parameters repeats that request through loadLayoutFromNet.
 */
package com.welvitix.lib_dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.welvitix.lib_dynamic.adapter.DynamicAdapter
import com.welvitix.lib_dynamic.model.DynamicResult
import com.welvitix.lib_mvvm.viewmodel.BaseViewModel

open class DynamicViewModel : BaseViewModel() {
    var lastRequestLayoutParams: String? = ""
    val adapter: DynamicAdapter
    var mLayoutData = MutableLiveData<DynamicResult>()
    var layoutComplete = MutableLiveData(false)

    init {
        adapter = DynamicAdapter(layoutComplete)
        mLayoutData.observeForever(Observer {
            adapter.setNewData(it?.componentList)
        })
        // Non-empty messages from the base model's toastMsg become short toasts, and null or empty
        // ones are ignored.
        toastMsg.observeForever { msg ->
            msg.takeIf { !it.isNullOrEmpty() }?.let { ToastUtils.showShort(it) }
        }
    }


    fun loadLayoutData(params: String?) {
        val requestParams: String?
        if (StringUtils.isEmpty(params)) {
            requestParams = lastRequestLayoutParams
        } else {
            lastRequestLayoutParams = params
            requestParams = params
        }
        loadLayoutFromNet(requestParams)
    }

    /**
     * The base screen's model has no server form of its own and loads nothing; a subclass fetches the layout.
     */
    open fun loadLayoutFromNet(params: String?) {
    }
}
