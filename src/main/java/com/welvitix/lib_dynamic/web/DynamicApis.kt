/*
 * Retrofit endpoints: a suspending POST carrying a raw request body, and a non-suspending POST
 * keyed by a path segment.
 */
package com.welvitix.lib_dynamic.web

import com.welvitix.http.Response
import com.welvitix.lib_dynamic.model.DynamicResult

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DynamicApis {

    @POST("api/mobileApp/getDynamicForm")
    suspend fun getDynamicLayoutViews(@Body body: RequestBody): Response<DynamicResult>


    /**
     * The leading slash resolves against the base URL's host root, not its path.
     */
    @POST("/common/commondc/{type}service!post.action")
    fun getDynamicShowDatas(@Path("type") type: String): Response<String>
}
