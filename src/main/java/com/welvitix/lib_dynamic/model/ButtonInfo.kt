package com.welvitix.lib_dynamic.model

/**
 * String fields default to empty text but required defaults to null, so callers must handle both.
 */
data class ButtonInfo(
  var buttonId: String? = "", //主键
  var buttonName: String? = "", //名称
  var buttonType: String? = "", //类型
  var actionUrlMode: String? = "", //请求URL
  var actionMethod: String? = "", //请求方式
  var actionType: String? = "", //按钮动作类型
  var required: ArrayList<String>? = null //请求
)
