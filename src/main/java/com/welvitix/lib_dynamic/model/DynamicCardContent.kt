/*
 * Binds a field to a list of dynamic models, each instance getting fresh paging info.
 */
package com.welvitix.lib_dynamic.model

data class DynamicCardContent(var bindField: String? = "",
  var items: List<DynamicModel>? = null, var pageInfo: DynamicCardPageInfo? = DynamicCardPageInfo())
