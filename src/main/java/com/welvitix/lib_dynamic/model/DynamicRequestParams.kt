package com.welvitix.lib_dynamic.model

import com.alibaba.fastjson.JSONObject

/**
 * 请求参数
 * @property userInfo JSONObject? 用户信息
 * @property menuCode String? 菜单code
 * @property pageCode String? 模板code
 * @property params String? 参数
 * @property clientInfo ClientInfo? 客户端信息
 * @constructor
 */
data class DynamicRequestParams(
    var userInfo: JSONObject? = JSONObject(),
    var menuCode: String? = "",
    var pageCode: String? = "",
    var params: String? = "",
    var clientInfo: ClientInfo? = ClientInfo(),
)
