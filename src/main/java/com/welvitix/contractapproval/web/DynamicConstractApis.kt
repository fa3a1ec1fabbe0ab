/*
 * Declares two Retrofit suspend endpoints. One posts form-encoded data and method fields to a path
 * chosen by type and returns a JSON object with extra contract data. The other posts a raw request
 * body and returns a dynamic form result.
 */
package com.welvitix.contractapproval.web

import com.alibaba.fastjson.JSONObject
import com.welvitix.contractapproval.web.impl.ResponseWithOther
import com.welvitix.http.Response
import com.welvitix.lib_dynamic.model.DynamicResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface DynamicConstractApis {

    @FormUrlEncoded
    @POST("common/commondc/{type}!post.action")
    suspend fun getDynamicShowDatas(@Path("type") type: String,
                                    @Field("data") dataJsonString: String,
                                    @Field("method") method: String): ResponseWithOther<JSONObject>

    @POST("api/mobileApp/getDynamicForm")
    suspend fun getDynamicLayoutViews(@Body body: RequestBody):
            Response<DynamicResult>

}
