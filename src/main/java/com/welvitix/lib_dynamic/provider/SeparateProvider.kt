/*
 * Binds a separator item (view type 5) only by setting the item as itemData on its data-binding
 * layout. Unlike the label, switch and text-area providers, it applies no style processing and
 * adds no listeners.
 */
package com.welvitix.lib_dynamic.provider

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ItemDynamicSeparateBinding
import com.welvitix.lib_dynamic.model.DynamicModel

/**
 * 分隔符
 */
class SeparateProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_separate
    override fun viewType() = 5
    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        data?.run {
            val binding = DataBindingUtil.bind<ItemDynamicSeparateBinding>(helper.itemView)
            binding?.itemData = this
        }
    }
}
