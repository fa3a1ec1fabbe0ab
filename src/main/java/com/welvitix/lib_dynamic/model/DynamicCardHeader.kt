/*
 * Holds one header field's display flag, title, value, bound field, divider flag and optional
 * labels.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardHeader(
    var isDisplay: Boolean = false, // 是否显示该字段
    var title: String? = "", // 卡片字段类型名称
    var value: String? = "", // 卡片字段类型数值内容
    var bindField: String? = "", // 绑定字段
    var separateLine:Boolean = false,
    var labels: List<DynamicCardLabel>? = null,
)
