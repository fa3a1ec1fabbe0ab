package com.welvitix.lib_dynamic.model

import com.alibaba.fastjson.JSONObject

/**
 * 跳转信息
 * @property schemaType String? 跳转类型 Component原生 页面跳转,
WebView webview页面,
WebApp 是h5页面
 上两个是需要param
 * @property urlMode String? DEFAULT 标识使用url参数格式，HEADER表示 header_code使用
 * @property method String? 排除新页面的 else都走的这个
 * @property params JSONObject? 参数
 * @property pageTitle String? 页面名称
 * @property newAppove String? 是否开启分包审批，Y是开启
 * @property isSelectApprover String? 是否选审批人，Y 选择审批人
 * @constructor
 */
data class SchemaInfo(
    var schemaType: String? = "",
    var urlMode: String? = "",
    var method: String? = "",
    var params: JSONObject? = null,
    var pageTitle: String? = "",
    var newAppove: String? = "",
    var isSelectApprover: String? = "",
)
