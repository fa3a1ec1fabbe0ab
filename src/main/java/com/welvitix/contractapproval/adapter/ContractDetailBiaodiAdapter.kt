/*
 * Binds one detail line of a contract into the same row layout that ContractDetailZichanAdapter
 * uses, adding the budget number and a further set of fields. Each bind copies the item's strings
 * into fixed text views, and a null item leaves the row as it was.
 */
package com.welvitix.contractapproval.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.libs.utils.StringUtils

class ContractDetailBiaodiAdapter : BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>(R.layout.item_contract_detail_zichan, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ContractDetailCommon?) {
        item?.apply {
            // Both budget-number views are made visible on every bind, and a null budgNo is
            // written as an empty string.
            helper.getView<TextView>(R.id.tv_item_budg_no_title).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_item_budg_no).visibility = View.VISIBLE
            helper.setText(R.id.tv_item_budg_no, budgNo ?: "")
            helper.setText(R.id.tv_comp_name, compName)
            helper.setText(R.id.tv_apply_dept_name, applyDeptName)
            helper.setText(R.id.tv_item_name, itemName)
            helper.setText(R.id.tv_item_spec, itemSpec)
            helper.setText(R.id.tv_item_model, itemModel)
            helper.setText(R.id.tv_contract_amount, contractAmount)
            // The price is blank when StringUtils.isEmpty reports it empty; otherwise it is
            // formatted by StringUtils.parseMoney and 元 is appended.
            helper.setText(R.id.tv_contract_price, if (!StringUtils.isEmpty(contractPrice)) "${StringUtils.parseMoney(contractPrice)} 元" else "")
            helper.setText(R.id.tv_manufacturer, manufacturer)
            helper.setText(R.id.tv_rec_comp_name, recCompCode)
            helper.setText(R.id.tv_rec_dept_name, recDeptName)
            helper.setText(R.id.tv_send_date, sendDate)

            // The remaining fields, including the two sysExt values and the repair count with its
            // time unit, are copied as they come, without formatting.
            helper.setText(R.id.tv_sys_ext4, sysExt4)
            helper.setText(R.id.tv_sys_ext7, sysExt7)
            helper.setText(R.id.tv_unit_name, unitName)
            helper.setText(R.id.tv_contract_money, contractMoney)
            helper.setText(R.id.tv_detail_note, detailNote)
            helper.setText(R.id.tv_time_unit, timesUnit)
            helper.setText(R.id.tv_keep_repair_times, keepRepairTimes)
        }
    }
}
