/*
 * Declares the Retrofit endpoints this module calls, each path resolved against the Retrofit
 * instance's base URL. Three call styles are mixed. The session-date pair returns Call, which
 * sends nothing until the caller executes or enqueues it. Device bind and unbind return an RxJava
 * Observable. The CA endpoints are suspend functions returning Resp, and their @Body objects are
 * serialized by the Retrofit instance's converter.
 */
package com.welvitix.base.framework.network

import com.welvitix.base.framework.bean.DownloadPicBean
import com.welvitix.base.framework.bean.DownloadPicParam
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.bean.SaveBHRDCaBean
import com.welvitix.base.framework.bean.SaveCaBean
import com.welvitix.base.framework.network.entity.NetBase2Entity
import com.welvitix.base.framework.network.entity.NetBaseEntity
import com.welvitix.base.framework.network.entity.NetSessionDate
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("common/commondc/commonService!setUserLoginDate.action")
    fun setSessionDate(@Field("account") account: String, @Field("logindate") date: String): Call<NetBaseEntity>

    @GET("common/commondc/commonService!getLoginUserInfo.action")
    fun getSessionDate(): Call<NetSessionDate>

    /**
     * Sent as a form body with six keys; the parameter named data goes out under the key
     * deviceName.
     */
    @FormUrlEncoded
    @POST("api/mobile/deviceBind")
    fun deviceBind(
        @Field("deviceName")
        data: String,
        @Field("account")
        account: String,
        @Field("deviceId")
        deviceId: String,
        @Field("deviceType")
        deviceType: String, @Field("provider")
        provider: String,
        @Field("registrationId")
        registrationId: String
    ): Observable<NetBase2Entity<Any>>

    /**
     * Takes the same six form fields in the same order as deviceBind and differs only in its path.
     */
    @FormUrlEncoded
    @POST("api/mobile/deviceUnBind")
    fun deviceUnBind(
            @Field("deviceName")
            data: String,
            @Field("account")
            account: String,
            @Field("deviceId")
            deviceId: String,
            @Field("deviceType")
            deviceType: String, @Field("provider")
            provider: String,
            @Field("registrationId")
            registrationId: String
    ): Observable<NetBase2Entity<Any>>


    @POST("app/saveBHCA")
    suspend fun saveBHCA(@Body body: SaveBHRDCaBean?): Resp<Any>

    @POST("app/saveCa")
    suspend fun saveCAPic(@Body body: SaveCaBean): Resp<Any>

    @POST("app/downloadsealpic")
    suspend fun downloadCAPic(@Body body: DownloadPicParam): Resp<DownloadPicBean>


}
