/*
 * Holds a single integer xMargin for card styling, zero by default.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardStyle(
    var xMargin: Int = 0,
)
