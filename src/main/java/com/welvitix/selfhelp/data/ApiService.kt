/*
 * Retrofit API for a generic form-posted action endpoint.
 */
package com.welvitix.selfhelp.data

import com.welvitix.base.framework.bean.AttendanceBean
import com.welvitix.base.framework.bean.Resp
import com.welvitix.selfhelp.web.impl.ResultList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The operation is chosen by the method and boid fields, and data carries a JSON string; the
 * response wraps a ResultList of attendance records.
 */
interface ApiService {

    /**
     * 我的申请
     */
    @FormUrlEncoded
    @POST("common/commondc/commonService!post.action")
    suspend fun loadMyApplyList(
        @Field("method") method: String,
        @Field("boid") boid: String,
        @Field("valid") valid: String,
        @Field("data") data: String
    ): Resp<ResultList<AttendanceBean>>
}
