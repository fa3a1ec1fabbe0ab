/*
 * Simple string list in which each row shows one option in tv_content. A null list is treated as
 * empty, and a null item shows as blank text.
 */
package com.welvitix.lib_dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.lib_dynamic.R

class SingleSelectAdapter(dataList: List<String>?) :
     BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_select, dataList ?: emptyList()) {
     override fun convert(helper: BaseViewHolder, item: String?) {
          helper.setText(R.id.tv_content, item ?: "")
     }
}
