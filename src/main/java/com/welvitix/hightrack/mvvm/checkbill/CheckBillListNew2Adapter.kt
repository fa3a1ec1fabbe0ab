/*
 * Binds CheckBillNew2Bean rows into the check-bill item layout through BaseQuickAdapter, starting
 * from an empty list so it can be constructor-injected. setData replaces every row and redraws the
 * whole list, while addData appends a page and reports only the inserted range.
 */
package com.welvitix.hightrack.mvvm.checkbill

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.hightrack.R
import javax.inject.Inject

class CheckBillListNew2Adapter @Inject constructor() :
    BaseQuickAdapter<CheckBillNew2Bean, BaseViewHolder>(R.layout.ft_hightrack_item_check_bill_new2, mutableListOf()) {
    interface OnItemClickListener {
        fun onItemClick(bean: CheckBillNew2Bean)
    }

    /**
     * Clears and refills the same backing list instead of swapping it for a new one, then redraws
     * every row.
     */
    fun setData(list: List<CheckBillNew2Bean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }


    fun addData(list: List<CheckBillNew2Bean>) {
        // Old size marks where appended rows begin, e.g. 20 existing plus 10 new reports
        // positions 20–29 as inserted.
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun convert(helper: BaseViewHolder, item: CheckBillNew2Bean) {
        helper.setText(R.id.delivery_order_no, item.deliveryNo)
        helper.setText(R.id.type, item.deliveryType)
        helper.setText(R.id.ven_name, item.venName)
        helper.setText(R.id.store, item.storeName)
        helper.setText(R.id.delivery_date, item.deliveryDate)
        helper.setText(R.id.state, item.state)
        // Shows accepted over total, e.g. acceptAmt 3 and amt 10 display as 3/10.
        helper.setText(R.id.ratio, item.acceptAmt + "/" + item.amt)
    }
}
