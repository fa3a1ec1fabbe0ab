/*
 * Declares suspend Retrofit endpoints for dynamic forms and dynamic data, used through
 * RetrofitUtil.getApiService. The layout call posts a raw request body. Each other method is a
 * form-encoded POST that puts the caller's type into common/commondc/{type} and sends a JSON
 * string in field data plus a method field. Only the return type differs between them, plus the
 * !post.action suffix for show details.
 */
package com.welvitix.base.framework.webkt

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welvitix.base.framework.bean.DynamicFlowBean
import com.welvitix.http.Response
import com.welvitix.lib_dynamic.model.DynamicResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 通用接口
 */
interface CommonDynamicApis {

    /**
     * 动态布局接口
     */
    @POST("api/mobileApp/getDynamicForm")
    suspend fun getDynamicLayoutViews(@Body body: RequestBody): Response<DynamicResult?>

    /**
     * 获取动态数据流程
     */
    @FormUrlEncoded
    @POST("common/commondc/{type}")
    suspend fun getDynamicFlow(@Path("type") type: String, @Field("data") dataJsonString: String, @Field("method") method: String): Response<List<DynamicFlowBean>>

    /**
     * 获取动态数据展示明细
     */
    @FormUrlEncoded
    @POST("common/commondc/{type}!post.action")
    suspend fun getDynamicShowDatas(@Path("type") type: String, @Field("data") dataJsonString: String, @Field("method") method: String): Response<JsonObject?>

    /**
     * Same path and fields as getDynamicFlow, but the result is left as a Gson JsonObject that may
     * be null.
     */
    @FormUrlEncoded
    @POST("common/commondc/{type}")
    suspend fun commonRequestJsonObject(@Path("type") type: String, @Field("data") dataJsonString: String, @Field("method") method: String): Response<JsonObject?>

    /**
     * Variant for results that are JSON arrays; here the result type is declared non-null.
     */
    @FormUrlEncoded
    @POST("common/commondc/{type}")
    suspend fun commonRequestJsonArray(@Path("type") type: String, @Field("data") dataJsonString: String, @Field("method") method: String): Response<JsonArray>


}
