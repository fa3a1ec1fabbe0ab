/*
 * Supplies the network config edited on the settings screen and saves it through
 * FtLoginRepository. initIntent publishes the bean passed as the "bean" extra or, failing that, a
 * new checked config named by the stored count. saveNetConfig then saves that value and posts
 * success, so it must run only after initIntent's coroutine has set netConfigBean.
 */
package com.welvitix.ft_login.netsettings

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.network.Status
import com.welvitix.ft_login.repository.FtLoginRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class NetSettingsViewModel @Inject constructor(private val repository: FtLoginRepository) : BaseViewModel2() {

    val resource = MutableLiveData<Resource<Any?>>()
    var netConfigBean = MutableLiveData<NetConfigBean>()

    fun initIntent(intent: Intent) {
        viewModelScope.launch {
            val beanFromIntent = intent.getParcelableExtra<NetConfigBean?>("bean")
            val netConfig = NetConfigBean()
            netConfig.checked = true
            withContext(Dispatchers.IO) {
                // With three stored configs, the new name ends in 4.
                netConfig.name = "配置${repository.loadNetConfigList().size + 1}"
            }
            netConfigBean.value = beanFromIntent ?: netConfig
        }
    }

    fun saveNetConfig() {
        repository.saveNetConfig(netConfigBean.value!!)
        resource.value = Resource(Status.SUCCESS, null, "保存成功")
    }
}
