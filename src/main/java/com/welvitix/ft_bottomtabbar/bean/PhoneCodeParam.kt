/*
 * Groups three nullable strings, userId, userPin and phoneValidCode, each defaulting to an empty
 * string when left out.
 */
package com.welvitix.ft_bottomtabbar.bean

data class PhoneCodeParam(val userId:String?="",val userPin:String?="",val phoneValidCode:String?="")
