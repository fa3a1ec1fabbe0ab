/*
 * Wraps ApiService for CAGetVM. It packs the account with either a PIN or a verification code into
 * PhoneCodeParam.
 */
package com.welvitix.ft_bottomtabbar

import com.welvitix.base.framework.bean.Resp
import com.welvitix.ft_bottomtabbar.bean.PhoneCode
import com.welvitix.ft_bottomtabbar.bean.PhoneCodeParam

import javax.inject.Inject

class Repository @Inject constructor(private val apiService: ApiService) {
    suspend fun getCAPhoneCode(account: String, pin: String): Resp<PhoneCode> {
        var p = PhoneCodeParam(account, pin)
        return apiService.getCAPhoneCode(p)
    }
    
    suspend fun getCAToken(account: String, code: String): Resp<PhoneCode> {
        // Only the account and the code are set here; the other fields keep their defaults.
        var p = PhoneCodeParam(account, phoneValidCode = code)
        return apiService.getCAToken(p)
    }
}
