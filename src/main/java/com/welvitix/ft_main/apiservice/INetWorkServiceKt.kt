/*
 * Declares a suspending Retrofit call that posts a FindCheckListReq body to api/findCheckList and
 * returns its FindCheckListResponse.
 */
package com.welvitix.ft_main.apiservice

import com.welvitix.base.framework.bean.FindCheckListReq
import com.welvitix.base.framework.bean.FindCheckListResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface INetWorkServiceKt {
    @POST("api/findCheckList")
    suspend fun findCheckList(@Body postBody: FindCheckListReq): FindCheckListResponse
}
