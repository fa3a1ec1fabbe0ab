/*
 * Builds the check-list query from the logged-in user's account and codes, sends it through
 * INetWorkServiceKt and returns the server response as it arrives.
 */
package com.welvitix.ft_main.repository

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.bean.FindCheckListReq
import com.welvitix.base.framework.bean.FindCheckListResponse
import com.welvitix.base.framework.bean.LoginInfo
import com.welvitix.base.framework.bean.PageRequest
import com.welvitix.base.framework.bean.Parameters
import com.welvitix.ft_main.apiservice.INetWorkServiceKt

import javax.inject.Inject

class FtMainRepository @Inject constructor(
    private val serviceKt: INetWorkServiceKt) {

    suspend fun findCheckList(loginInfo: LoginInfo): FindCheckListResponse {
        Logger.d("findCheckList")
        // Always asks for the first page of ten items, so later pages are never fetched by this
        // method.
        val request = PageRequest(pageNum = 1, pageSize = 10)
        // The first two parameters keep their defaults
        val parameters =
            Parameters(account = loginInfo.account, compCode = loginInfo.compCode, copyCode = loginInfo.copyCode)
        // typeCode is fixed to use_car for every call.
        val req = FindCheckListReq(typeCode = "use_car", pageRequest = request, parameters = parameters)
        return serviceKt.findCheckList(req)
    }

}
