/*
 * Binds each CheckBillNew2DetailBean to one row of the check bill detail layout. The accept button
 * and the NumEditView write straight into the bound bean's curAcceptAmount and changed fields. The
 * changed field then decides which status label the row shows.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.bean.CheckBillNew2DetailBean
import com.welvitix.base.framework.widget.NumEditView
import com.welvitix.hightrack.R

import java.util.ArrayList

import javax.inject.Inject

class MaterialDetailAdapter @Inject constructor() : BaseQuickAdapter<CheckBillNew2DetailBean, BaseViewHolder>(
    R.layout.ft_hightrack_item_check_bill_detail_new3, ArrayList()
) {
    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list, then
     * redraws every row.
     */
    fun setData(list: List<CheckBillNew2DetailBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(
        helper: BaseViewHolder,
        item: CheckBillNew2DetailBean,
    ) {
        helper.setText(R.id.title, "物资明细")
        val isChanged = item.changed
        // changed selects the first status label, and an unchanged item gets the second.
        val statusText = if (isChanged) "已验收" else "未验收"
        helper.setText(R.id.status, statusText)
        helper.setText(R.id.inv_code, item.invCode)
        helper.setText(R.id.inv_name, item.invName)
        helper.setText(R.id.inv_spec, item.invSepc)
        helper.setText(R.id.inv_model, item.invModel)
        helper.setText(R.id.factory_pn, if (item.factoryCodePn == null) "无" else item.factoryCodePn)
        helper.setText(R.id.inv_unitId, item.unitId)
        helper.setText(R.id.inv_unitId, item.unitId)
        helper.setText(R.id.price, item.price)
        helper.setText(R.id.price, item.price)
        helper.setText(R.id.amt_money, item.amtMoney)
        helper.setText(R.id.amt_money, item.amtMoney)
        helper.setText(R.id.batch_no, item.batchNo)
        helper.setText(R.id.inva_date, item.invaDate)
        helper.setText(R.id.disinfect_date, item.disinfectDate)
        helper.setText(R.id.disinfect_date, item.disinfectDate)
        helper.setText(R.id.cert_code, item.certCode)
        helper.setText(R.id.cert_code, item.certCode)
        helper.setText(R.id.bar_code, item.barCode)
        val btnCheck = helper.getView<TextView>(R.id.btn_check)
        // The position is read when the click happens, because a recycled holder may have been
        // bound to a different index than the one passed in as item. An empty curAcceptAmount is
        // first filled with canAcceptAmount, the item is marked changed, and the row is rebound so
        // its status label updates.
        btnCheck.setOnClickListener {
            if (mData[helper.adapterPosition].curAcceptAmount == null) {
                mData[helper.adapterPosition].curAcceptAmount = mData[helper.adapterPosition].canAcceptAmount
            }
            mData[helper.adapterPosition].changed = true
            notifyItemChanged(helper.position)
        }

        try {
            // Example: acceptAmount "3" and canAcceptAmount "2" show "5". A null or non-integer
            // value such as "2.5" throws, and the row shows the fallback text instead.
            val invAmt = item.acceptAmount!!.toInt() + item.canAcceptAmount!!.toInt()
            helper.setText(R.id.inv_amt, invAmt.toString())
        } catch (e: Exception) {
            helper.setText(R.id.inv_amt, "转换错误")
        }
        // 如果checked是未验收状态，则value也默认是原可验收数量
        val et_ratio_checked = helper.getView<NumEditView>(R.id.et_ratio_checked)
        // Clearing the listener first means nothing reported while the new limits and value are
        // set can reach a listener for the bean this recycled view showed before.
        et_ratio_checked.setNumChangeListener(null)
        et_ratio_checked.setMax(item.canAcceptAmount)
        et_ratio_checked.setMin("0")
        // The shown value comes from curAcceptAmount, then canAcceptAmount, then "0".
        et_ratio_checked.setValue(item.curAcceptAmount ?: item.canAcceptAmount ?: "0")
        et_ratio_checked.setNumChangeListener(object : NumEditView.NumChangeListener {
            override fun onChange(newValue: String) {
                // 如果输入值大于最大值（canAcceptAmount），则curAcceptAmount设置为最大值
                if (newValue.toDouble() > item.canAcceptAmount!!.toDouble()) {
                    item.curAcceptAmount = item.canAcceptAmount!!
                } else {
                    item.curAcceptAmount = newValue
                }
                // The values are compared as strings. With canAcceptAmount "5", an input of 7 is
                // clamped to "5" and sets changed, and an input of 3 leaves changed as it was.
                // Note that "5.0" does not equal "5".
                if (item.curAcceptAmount == item.canAcceptAmount!!) {
                    item.changed = true
                }
            }
        })
    }

    interface OnItemClickListener {
        fun onItemClick(bean: CheckBillNew2DetailBean)
    }
}
