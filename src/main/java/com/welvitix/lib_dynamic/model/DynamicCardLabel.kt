/*
 * Describes one label: its bound field, text value, and optional background and text color lists.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardLabel(
    var labelBindField: String? = "",
    var labelBackColor: List<DynamicCardLabelColor>? = null,
    var labelColor: List<DynamicCardLabelColor>? = null,
    var labelValue: String? = "",
)
