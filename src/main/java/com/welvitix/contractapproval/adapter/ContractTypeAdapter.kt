/*
 * Binds a selectable list of types by showing each typeName and a tick on the entry whose selected
 * flag is set.
 */
package com.welvitix.contractapproval.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.SelectTypeBean

class ContractTypeAdapter : BaseQuickAdapter<SelectTypeBean, BaseViewHolder> (R.layout.item_select_type, listOf()) {

    override fun convert(helper: BaseViewHolder, item: SelectTypeBean?) {
        helper.setText(R.id.tv_type, item!!.typeName)
        // INVISIBLE rather than GONE keeps every row's layout the same whether or not it is
        // ticked.
        helper.getView<ImageView>(R.id.iv_select).visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
    }

}
