/*
 * Declares Retrofit calls that all post to one form-encoded endpoint. Each call sends the same two
 * fields: method names the server-side operation, and data carries a JSON string built by the
 * repository. The calls differ only in the payload type that the Resp reply is read into. All of
 * them are suspend functions, so they run inside a coroutine.
 */
package com.welvitix.highvaluerecycling.repository

import com.welvitix.base.framework.bean.Resp
import com.welvitix.highvaluerecycling.bean.ChangeDetailItemBean
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.StoreSelect
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    /**
     * The payload is typed as Any, so no bean shape is imposed on the reply.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun openService(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<Any>

    /**
     * The repository passes the same method string here and in loadChangePersonOrderByCode, and
     * both replies are decoded as OrderBean lists.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadQueryData(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<List<OrderBean>>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadChangePersonOrderByCode(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<List<OrderBean>>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun changePerson(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<Any>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun checkBillStorage(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<Any>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun checkBillSubmit(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<Any>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadChangeDetail(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<List<ChangeDetailItemBean>>

    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadStoreList(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<List<StoreSelect>>

    /**
     * Reads its reply into StoreSelect items, the same type that loadStoreList uses.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun loadRecordList(
        @Field("method") method: String,
        @Field("data") data: String
    ): Resp<List<StoreSelect>>
}
