/*
 * Declares Retrofit suspend calls that all post form-encoded "method" and "data" fields to the
 * same endpoint, where the method string picks the server operation and data carries a JSON
 * payload. Replies come back wrapped in Resp: a list of bills for the two queries, and untyped for
 * cancel, storage and submit.
 */
package com.welvitix.hightrack.data

import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.Resp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    /**
     * These five calls differ only in Kotlin name and reply type, so the caller's method string
     * alone decides what the server does.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun checkBillCancel(@Field("method") method: String, @Field("data") data: String): Resp<Any>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadCheckBillList(@Field("method") method: String, @Field("data") data: String): Resp<List<CheckBillNew2Bean>>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadCheckBill(@Field("method") method: String, @Field("data") data: String): Resp<List<CheckBillNew2Bean>>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun checkBillStorage(@Field("method") method: String, @Field("data") data: String): Resp<Any>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun checkBillSubmit(@Field("method") method: String, @Field("data") data: String): Resp<Any>
}
