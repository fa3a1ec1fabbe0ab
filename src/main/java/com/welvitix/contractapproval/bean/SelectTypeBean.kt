/*
 * Holds one selectable type's name and code, plus a selection flag that defaults to false.
 */
package com.welvitix.contractapproval.bean

public data class SelectTypeBean(
    var typeName: String,
    var typeCode: String,
    var selected: Boolean = false
)
