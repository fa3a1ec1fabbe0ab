/*
 * Declares two Retrofit POST endpoints, one for the phone code and one for the token, each sending
 * a PhoneCodeParam body and returning Resp of PhoneCode.
 */
package com.welvitix.ft_bottomtabbar

import com.welvitix.base.framework.bean.Resp
import com.welvitix.ft_bottomtabbar.bean.PhoneCode
import com.welvitix.ft_bottomtabbar.bean.PhoneCodeParam

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiBHRDService {
    @POST("app/getPhoneCode")
    suspend fun getCAPhoneCode(@Body body: PhoneCodeParam): Resp<PhoneCode>

    @POST("app/getToken")
    suspend fun getCAToken(@Body body: PhoneCodeParam): Resp<PhoneCode>
}
