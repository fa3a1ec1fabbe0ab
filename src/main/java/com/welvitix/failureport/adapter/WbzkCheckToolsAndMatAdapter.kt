/*
 * Binds a tool or material row, pricing it with a 元 suffix and labelling its use by mateType. Use,
 * add, subtract and delete taps go to the adapter's item-child click handling, and the billing
 * switch stores its state into the item's isCost.
 */
package com.welvitix.failureport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.failureport.Constants
import com.welvitix.failureport.R
import com.welvitix.failureport.bean.ToolsAndMatInfo
import com.welvitix.libs.utils.StringUtils

class WbzkCheckToolsAndMatAdapter : BaseQuickAdapter<ToolsAndMatInfo, BaseViewHolder>(R.layout.item_wbzk_check_tools_and_mate) {

    override fun convert(helper: BaseViewHolder, item: ToolsAndMatInfo?) {
        // Null fields fall back: a missing price is formatted as "0", and any mateType not equal
        // to equipType, null included, shows the goods label.
        helper.setText(R.id.tv_code, item?.mateCode)
            .setText(R.id.tv_name, item?.mateName)
            .setText(R.id.tv_spec, item?.mateSize)
            .setText(R.id.tv_model, item?.mateModel)
            .setText(R.id.tv_price, "${StringUtils.floatLeftTwoUp(item?.price ?: "0")} 元")
            .setText(R.id.tv_num, "${item?.planNum}")
            .setText(
                R.id.tv_use,
                if (Constants.WbzkUseInfo.equipType == item?.mateType) Constants.WbzkUseInfo.equip
                else Constants.WbzkUseInfo.goods
            ).addOnClickListener(R.id.tv_use)
            .addOnClickListener(R.id.btn_add, R.id.btn_sub, R.id.tv_use, R.id.btn_delete)
            // detach the listener of a recycled row before restoring the state
            .setOnCheckedChangeListener(R.id.swicth_is_billing, null)
            .setChecked(R.id.swicth_is_billing, (item?.isCost ?: "") == "1")
            .setOnCheckedChangeListener(R.id.swicth_is_billing) { button, isChecked ->
                button.isChecked = isChecked
                // Stored as "1" or "0" in the item, so setChecked restores it when the row is
                // rebound.
                item?.isCost = if (isChecked) "1" else "0"
            }
    }
}
