/*
 * Holds one nullable LiveData message with a default text; changeMsg replaces its value.
 */
package com.welvitix.lib_mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TestViewModel : ViewModel() {
    var msg: MutableLiveData<String?>? = MutableLiveData("我是初始消息")
    fun changeMsg() {
        msg?.value = "变成了这个"
    }
}
