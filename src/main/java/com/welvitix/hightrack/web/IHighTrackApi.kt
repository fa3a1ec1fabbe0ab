/*
 * Declares Retrofit suspend calls that POST form-encoded fields to one shared endpoint. Each call
 * sends a JSON string as "data" and an operation name as "method". Only the method value the
 * caller passes and the declared response type set the calls apart.
 */
package com.welvitix.hightrack.web

import com.welvitix.hightrack.bean.CheckBillListNewBean
import com.welvitix.hightrack.bean.CheckDetailListBean
import com.welvitix.http.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IHighTrackApi {

    /**
     * Decodes the reply into CheckBillListNewBean.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun getCheckBillListNew(
        @Field("data") dataJsonString: String,
        @Field("method") method: String
    ): Response<CheckBillListNewBean>

    /**
     * Same request shape, decoded into CheckDetailListBean.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun getCheckBillDetailEquips(
        @Field("data") dataJsonString: String,
        @Field("method") method: String
    ): Response<CheckDetailListBean>

    /**
     * The reply body is read as a plain String.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    suspend fun submitCheckBillDetailEquips(
        @Field("data") dataJsonString: String,
        @Field("method") method: String
    ): Response<String>

}
