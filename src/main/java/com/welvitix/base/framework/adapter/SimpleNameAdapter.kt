/*
 * Shows any ISimpleNameBean's display name in item_simple_name, starting from an empty mutable
 * list that can be filled later.
 */
package com.welvitix.base.framework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R
import com.welvitix.base.framework.adapter.interfaces.ISimpleNameBean

/**
 * Function: 通用数据绑定adapter
 */
class SimpleNameAdapter : BaseQuickAdapter<ISimpleNameBean, BaseViewHolder>(R.layout.item_simple_name,ArrayList()) {

    /**
     * A null display name becomes an empty string, and a null item is not bound at all.
     */
    override fun convert(helper: BaseViewHolder, item: ISimpleNameBean?) {
        item?.let {
            helper.setText(R.id.tv_name, it.getShowName() ?: "")
        }

    }
}
