/*
 * Says where a card navigates: target page, page code, parameters and carried card.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardAction(
  var forwardPage: String? = "",
  var forwardPageCode: String? = "",
  var forwardPageParams: ArrayList<String>? = null,
  var forwardBringCard: String? = ""
)
