/*
 * Fills one item_checkbill_new row per delivery bill, labelling the type and showing checked
 * against total counts as "checked / total", for example "3 / 10".
 */
package com.welvitix.hightrack.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.hightrack.R
import com.welvitix.hightrack.bean.CheckBillListNewItem

class CheckBillListNewAdapter: BaseQuickAdapter<CheckBillListNewItem, BaseViewHolder>(R.layout.item_checkbill_new, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: CheckBillListNewItem?) {
        if(item != null){
            helper.setText(R.id.bill_code, item.deliveryCode)
            // Only type "0" shows 自购; null or any other value shows 代销.
            helper.setText(R.id.tag, if("0".equals(item.type)) "自购" else "代销")
            helper.setText(R.id.supply_comp, item.supplyComp)
            helper.setText(R.id.delivery_date, item.deliveryDate)
            helper.setText(R.id.response_store, item.responseStore)
            helper.setText(R.id.apply_dept, item.applyDept)
            helper.setText(R.id.ratio, "${item.checkedCount} / ${item.totalCount}")
        }
    }

}
