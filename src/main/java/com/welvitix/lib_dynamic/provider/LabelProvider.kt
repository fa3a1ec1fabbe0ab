/*
 * Binds a label item (view type 0): the item is set as itemData on the bound layout, and then
 * DynamicUtil.processStyleOfDynamic receives the holder and the item.
 */
package com.welvitix.lib_dynamic.provider

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ItemDynamicLabelBinding
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.utils.DynamicUtil

/**
 * 标签类型
 */
class LabelProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_label

    override fun viewType() = 0

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        data?.run {
            val binding = DataBindingUtil.bind<ItemDynamicLabelBinding>(helper.itemView)
            binding?.itemData = this
            // Runs after binding, so it acts on views that already hold this item's data.
            DynamicUtil.processStyleOfDynamic(mContext, helper, this)
        }
    }

}
