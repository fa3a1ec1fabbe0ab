/*
 * Carries three nullable strings: a user token, smsCodeGenMinCycle and phoneValidCode.
 */
package com.welvitix.ft_bottomtabbar.bean

data class PhoneCode(val userToken:String?,val smsCodeGenMinCycle:String?,val phoneValidCode:String?)
