/*
 * Describes one component by id and type, with properties, extra data and a scale of 1.
 */
package com.welvitix.lib_dynamic.model

data class DynamicModel(
    var componentId: String? = "",
    var componentType: String? = "",
    var properties: DynamicProperityModel? = DynamicProperityModel(),
    var extra: DynamicExtraModel? = DynamicExtraModel(),
    var scale: Float = 1f,
) {
    /**
     * Prints only properties; if properties is null, the result is the text "null".
     */
    override fun toString(): String {
        return "${properties.toString()}"
    }
}
