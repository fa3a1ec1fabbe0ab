/*
 * Binds one contract detail line into item_contract_detail_weibao. Apart from the two money
 * fields, values are copied straight into their text views.
 */
package com.welvitix.contractapproval.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.libs.utils.StringUtils

/**
 * 服务维保
 */
class ContractDetailFuwuWeibaoAdapter() : BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>(R.layout.item_contract_detail_weibao, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: ContractDetailCommon?) {
        item?.apply {
            helper.setText(R.id.tv_comp_name, compName)
            helper.setText(R.id.tv_apply_dept_name, applyDeptName)
            helper.setText(R.id.tv_item_name, itemName)
            helper.setText(R.id.tv_contract_amount, contractAmount)
            // The unit price keeps its raw text with 元 appended, while the total on the next line
            // is passed through StringUtils.parseMoney first. Either one shows blank when
            // StringUtils.isEmpty reports it empty.
            helper.setText(R.id.tv_contract_price, if (StringUtils.isEmpty(contractPrice)) "" else "$contractPrice 元")
            helper.setText(R.id.tv_contract_money, if (!StringUtils.isEmpty(contractMoney)) "${StringUtils.parseMoney(contractMoney)} 元" else "")
            helper.setText(R.id.tv_do_comp_name, recCompCode)
            helper.setText(R.id.tv_do_dept_name, recDeptName)
        }
    }
}
