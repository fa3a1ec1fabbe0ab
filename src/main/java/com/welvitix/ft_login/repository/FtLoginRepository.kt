/*
 * Stores network configs in NetConfigDatabase and mirrors the checked one into SharedPreferences.
 * saveNetConfig unchecks every stored entry, checks the new one, appends it and passes the whole
 * list to saveNetConfigList. That method inserts all rows, copies the first checked bean's
 * connection settings into preferences, then calls ServerConfig obtain with the app context.
 */
package com.welvitix.ft_login.repository

import android.content.SharedPreferences
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.base.framework.utils.ServerConfig
import com.welvitix.ft_login.database.NetConfigDatabase
import com.welvitix.http.Logger
import javax.inject.Inject

class FtLoginRepository @Inject constructor(private val pref: SharedPreferences) {

    fun loadNetConfigList(): MutableList<NetConfigBean> {
        val netConfigList = NetConfigDatabase.getDatabase().netConfigDao.getAll()
        Logger.d("loadNetConfigList2   ${netConfigList.size}")
        return netConfigList
    }

    fun saveNetConfigList(netConfigList: List<NetConfigBean>) {
        NetConfigDatabase.getDatabase().netConfigDao.insertAll(*netConfigList.toTypedArray())
        // Only the first checked bean is copied; if none is checked, preferences keep their old
        // values but obtain still runs.
        val checkedBean = netConfigList.firstOrNull { it.checked }
        checkedBean?.let {
            pref.edit().putString("login_type", checkedBean.loginType).apply()
            pref.edit().putString("schema_type", checkedBean.schemaType).apply()
            pref.edit().putBoolean("encrypt_config", checkedBean.encryptConfig).apply()
            pref.edit().putString("pref_server_ip_handwork_set", checkedBean.ip).apply()
            pref.edit().putString("pref_server_port_handwork_set", checkedBean.port).apply()
            pref.edit().putString("pref_server_root_handwork_set", checkedBean.path).apply()
        }
        ServerConfig.buildInstance().obtain(BaseApplication.getAppContext())
    }

    fun saveNetConfig(netConfig: NetConfigBean) {
        val list = loadNetConfigList()
        // Clearing every flag first leaves the new config as the only checked entry, which
        // firstOrNull then picks.
        list.forEach { it.checked = false }
        netConfig.checked = true
        list.add(netConfig)
        saveNetConfigList(list)
    }

    fun delNetConfig(netConfigBean: NetConfigBean) {
        NetConfigDatabase.getDatabase().netConfigDao.delete(netConfigBean)
    }
}
