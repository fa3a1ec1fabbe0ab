/*
 * Holds only whether a card button shows, hidden by default.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardButton(
  var isDisplay: Boolean = false
)
