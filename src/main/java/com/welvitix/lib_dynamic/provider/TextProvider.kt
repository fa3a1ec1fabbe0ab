/*
 * Renders one form row of a dynamic layout from a DynamicModel. The row layout is bound to the
 * model through data binding, then DynamicUtil sets its colours, arrow, star and input type.
 */
package com.welvitix.lib_dynamic.provider

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ItemDynamicTextBinding
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.utils.DynamicUtil

class TextProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.item_dynamic_text
    }

    override fun viewType(): Int {
        return 1
    }

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        // A null model leaves the recycled row exactly as it was.
        data?.let {
            DataBindingUtil.bind<ItemDynamicTextBinding>(helper.itemView)?.also { binding ->
                binding.itemData = it
            }
            DynamicUtil.processStyleOfDynamic(mContext, helper, it)
        }
    }
}
