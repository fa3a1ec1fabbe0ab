/*
 * Binds a multi-line text item (view type 2). Data binding fills the layout and shared styling is
 * applied. When a counter is enabled, a TextWatcher keeps a live character count.
 */
package com.welvitix.lib_dynamic.provider

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ItemDynamicTextAreaBinding
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.utils.DynamicUtil

/**
 * 多行文本
 */
class TextAreaProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_text_area
    override fun viewType() = 2
    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        data?.run {
            val binding = DataBindingUtil.bind<ItemDynamicTextAreaBinding>(helper.itemView)
            binding?.itemData = this

            DynamicUtil.processStyleOfDynamic(mContext, helper, this)
            //开启计数且未禁用时，监听输入并更新字数
            if (properties?.showCounter == true && !properties?.disabled!! && binding!= null){
                binding?.itemValue?.addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        // Counts characters after each edit: typing "abc" shows 3, and clearing
                        // the field shows 0. The other two callbacks are left empty.
                        binding?.tvCurrentTextCount?.text = s?.length?.toString() ?:""
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
            }
        }
    }
}
