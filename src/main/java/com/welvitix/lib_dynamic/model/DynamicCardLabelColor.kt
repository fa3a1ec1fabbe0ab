/*
 * Pairs a key string with a value string, both empty by default.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardLabelColor(
    var key: String? = "",
    var value: String? = "",
)
