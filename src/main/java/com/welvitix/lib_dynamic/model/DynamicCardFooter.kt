/*
 * Card footer data: hidden by default, with optional buttons, title, value and bound field.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardFooter(
  var isDisplay: Boolean = false,
  var buttons: List<DynamicCardButton>? = null,
  var title: String? = "",
  var value: String? = "",
  var bindField: String? = "")
