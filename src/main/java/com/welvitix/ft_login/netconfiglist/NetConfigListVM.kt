/*
 * Holds the server configuration list for the list screen, loading it from FtLoginRepository and
 * saving it back there. When the observed lifecycle pauses, the current list is written back, and
 * an empty list also blanks the pref_server_ip_handwork_set preference.
 */
package com.welvitix.ft_login.netconfiglist

import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.ft_login.repository.FtLoginRepository
import javax.inject.Inject

/**
 * ViewModel
 */
@dagger.hilt.android.lifecycle.HiltViewModel
class NetConfigListVM
@Inject constructor(
    private val repository: FtLoginRepository,
    private val pref: SharedPreferences
) : ViewModel(), LifecycleEventObserver {


    val listLifeData = MutableLiveData<MutableList<NetConfigBean>>()

    fun loadNetConfigList() {
        // postValue delivers on the main thread later, so listLifeData.value may still hold the
        // old list right after this returns.
        listLifeData.postValue(repository.loadNetConfigList())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            listLifeData.value?.let {
                if (it.size == 0) {
                    pref.edit().putString("pref_server_ip_handwork_set", "").apply()
                }
                repository.saveNetConfigList(listLifeData.value!!);
            }
        }
    }

    fun del(position: Int) {
        listLifeData.value?.let {
            // get throws IndexOutOfBoundsException if position is outside the current list.
            val bean = it.get(position)
            repository.delNetConfig(bean)
            loadNetConfigList()
        }
    }
}
