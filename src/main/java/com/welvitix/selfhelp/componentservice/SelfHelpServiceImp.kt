/*
 * ARouter-registered service that returns the current user's apply list. It fetches the repository
 * from Hilt's singleton graph through an entry point, and it stores the context passed to init.
 */
package com.welvitix.selfhelp.componentservice

import android.content.Context
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.AttendanceBean
import com.welvitix.base.framework.componentservice.ft_selfhelp.SelfHelpService
import com.welvitix.selfhelp.hilt.SelfHelpEntryPoint
import dagger.hilt.android.EntryPointAccessors

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_selfhelp/componentService")
class SelfHelpServiceImp : SelfHelpService {
    private var context: Context? = null

    override suspend fun myApply(): List<AttendanceBean> {
        // ARouter creates this object rather than Hilt, so nothing is injected; the entry point
        // pulls the repository from the application's singleton component.
        val entryPoint = EntryPointAccessors.fromApplication(
            BaseApplication.getAppContext(),
            SelfHelpEntryPoint::class.java
        )
        // A null list from the repository becomes an empty list, so callers never receive null.
        return entryPoint.selfHelpRepository().myApply()?: mutableListOf()
    }

    override fun init(context: Context?) {
        // The !! throws a NullPointerException if init is given a null context.
        this.context = context!!
    }
}
