/*
 * Exposes the hospital module's mock menus through the HospitalService interface as a component
 * service registered under a route path. getMockMenus reads every stored mock menu row through
 * FtHospitalRepository and copies each into a MenuItem. init only logs and keeps the Context.
 */
package com.welvitix.ft_hospital.componentservice

import android.content.Context
import android.util.Log

import com.welvitix.base.framework.bean.MenuItem
import com.welvitix.base.framework.componentservice.ft_hopital.HospitalService
import com.welvitix.ft_hospital.repository.FtHospitalRepository

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hospital/componentService")
class HospitalServiceImpl : HospitalService {

    /**
     * Set by init and null until then; getMockMenus does not read it.
     */
    private var context: Context? = null

    override fun getMockMenus(): MutableList<MenuItem> {

        // A new repository is created on every call, and the rows are read on the calling thread.
        val mockMenuList = FtHospitalRepository().loadMockMenus()
        val menuList = mutableListOf<MenuItem>()
        mockMenuList.forEach {
            val menuItem = MenuItem()
            menuItem.keys = it.key
            menuItem.value = it.value
            menuItem.url = it.url
            menuList.add(menuItem)
        }
        return menuList
    }

    override fun init(context: Context) {
        Log.i("AcmeMed", "-----HospitalServiceImpl init()-------")
        this.context = context;
    }
}
