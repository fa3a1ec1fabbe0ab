/*
 * Exposes login state and stored server configurations to other modules through the LoginService
 * interface, registered under an ARouter path. Login info reads and writes go straight to the
 * LoginInfoManager singleton. Each net-config call builds a fresh FtLoginRepository over the
 * default SharedPreferences of the context saved by init.
 */
package com.welvitix.ft_login.componentservice

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.welvitix.base.framework.bean.LoginInfo
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.base.framework.componentservice.ft_login.LoginService
import com.welvitix.ft_login.repository.FtLoginRepository
import com.welvitix.ft_login.utils.LoginInfoManager

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_login/componentService")
class LoginServiceImpl : LoginService {
    /**
     * Set only by init; getAllNetConfig and saveNetConfig read it, so calling either before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * 获取登录信息
     */
    override fun getLoginInfo(): LoginInfo {
        return LoginInfoManager.getInstance().loginInfo
    }

    override fun setLoginInfo(loginInfo: LoginInfo) {
        LoginInfoManager.getInstance().setLoginInfo(loginInfo)
    }

    override fun getAllNetConfig(): MutableList<NetConfigBean> {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val repository = FtLoginRepository(pref)
        return repository.loadNetConfigList()
    }

    override fun saveNetConfig(bean: NetConfigBean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val repository = FtLoginRepository(pref)
        repository.saveNetConfig(bean)
    }

    override fun startNetConfigListActivity(context: Context) {

    }

    override fun init(context: Context) {
        Log.i("ViewHigh", "-----LoginServiceImpl init()-------")
        this.context = context
    }
}
