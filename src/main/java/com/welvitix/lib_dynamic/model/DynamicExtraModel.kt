/*
 * Wraps a single string field, a, that defaults to empty.
 */
package com.welvitix.lib_dynamic.model

data class DynamicExtraModel(
    var a: String = ""
)
