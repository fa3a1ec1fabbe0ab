/*
 * Binds a flex layout item (view type 7) through data binding. The item becomes itemData. When
 * properties.items is non-null, a DynamicChildViewModel built from those items becomes vm;
 * otherwise vm is set to null.
 */
package com.welvitix.lib_dynamic.provider

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ItemDynamicLayoutBinding
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.viewmodel.DynamicChildViewModel

/**
 * 弹性布局
 */
class FlexProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_layout

    override fun viewType() = 7

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        data?.run {
            val binding = DataBindingUtil.bind<ItemDynamicLayoutBinding>(helper.itemView)
            binding?.itemData = this
            // vm is reassigned on every bind, so a recycled view never keeps another item's child
            // list.
            binding?.vm = properties?.items?.run { DynamicChildViewModel(this) }
            //设置宽高确定
            helper.getView<RecyclerView>(R.id.flex_recyclerView).setHasFixedSize(true)
        }

    }

}
