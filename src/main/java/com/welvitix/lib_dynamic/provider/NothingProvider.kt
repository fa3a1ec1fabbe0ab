/*
 * Shows the item_dynamic_nothing layout for view type 9; convert leaves the inflated view as it
 * is, since the placeholder takes no data.
 */
package com.welvitix.lib_dynamic.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.model.DynamicModel

/**
 * 空白页
 */
class NothingProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_nothing
    override fun viewType() = 9

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        //空白页 什么都不用处理
    }
}
