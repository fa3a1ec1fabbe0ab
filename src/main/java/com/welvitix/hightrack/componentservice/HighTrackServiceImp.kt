/*
 * Serves this module's check bill list to other modules through the HighTrackService interface,
 * registered with ARouter under a route path. Each call to checkBillNew2List gets the repository
 * from Hilt and returns null on any exception.
 */
package com.welvitix.hightrack.componentservice

import android.content.Context
import android.util.Log

import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.componentservice.ft_hightrack.HighTrackService
import com.welvitix.hightrack.data.repository.FtHighTrackRepository
import com.welvitix.hightrack.hilt.HighTrackEntryPoint

import dagger.hilt.android.EntryPointAccessors

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hightrack/componentService")
class HighTrackServiceImp : HighTrackService {
    private lateinit var context: Context

    override suspend fun checkBillNew2List(): Resp<List<CheckBillNew2Bean>>? {
        val appContext = BaseApplication.getAppContext()
        // ARouter, not Hilt, creates this instance, so the repository comes from an entry point on
        // the application context.
        val repository: FtHighTrackRepository = EntryPointAccessors.fromApplication(
            appContext,
            HighTrackEntryPoint::class.java
        ).repository()
        return try {
           repository.loadCheckBillList(0)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    override fun init(context: Context?) {
        // The !! throws a NullPointerException if init gets null.
        this.context = context!!
        Log.e("EEE","------HighTrackServiceImp--------------")
    }
}
