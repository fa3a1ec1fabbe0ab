/*
 * Minimal screen built on BaseMVVM2Activity with the Login3 binding; it sets the title to 登录 and
 * does no view setup.
 */
package com.welvitix.ft_login.login3

import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.ft_login.databinding.FtLoginActivityLogin3Binding

/**
 * 使用 BaseMVVM2Activity 的示例
 */
class Login3Activity : BaseMVVM2Activity<FtLoginActivityLogin3Binding>() {

    override fun getActivityTitle(): String {
        return "登录"
    }

    override fun initView() {

    }

}
