/*
 * Binds selectable equipment rows, showing "无" for a missing spec or model, and mirrors each row's
 * checkbox into the item's isChecked.
 */
package com.welvitix.failureport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.failureport.R
import com.welvitix.failureport.bean.ToolsAndMatInfo
import com.welvitix.libs.utils.StringUtils

class WbzkSelectEquipAdapter : BaseQuickAdapter<ToolsAndMatInfo, BaseViewHolder>(R.layout.item_wbzk_select_equip) {

    override fun convert(helper: BaseViewHolder, item: ToolsAndMatInfo?) {
        // The listener is set before setChecked, so restoring a recycled row calls it with the
        // item's own value and leaves the item unchanged; a null item shows unchecked.
        helper.setText(R.id.tv_code, item?.mateCode).setText(R.id.tv_name, item?.mateName)
            .setText(R.id.tv_spec, item?.mateSize?:"无")
            .setText(R.id.tv_model, item?.mateModel?:"无")
            .setText(R.id.tv_price, "${StringUtils.floatLeftTwoUp(item?.price ?: "0")} 元")
           .setOnCheckedChangeListener(R.id.checkbox) { _, isChecked ->
               item?.isChecked = isChecked
           }.setChecked(R.id.checkbox, item?.isChecked?:false)

    }
}
