/*
 * Binds one contract detail line into item_contract_detail_zichan, the layout that
 * ContractDetailBiaodiAdapter also uses. This adapter sets only the common fields and does not
 * touch the budget-number views.
 */
package com.welvitix.contractapproval.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.libs.utils.StringUtils

/**
 * 资产
 */
class ContractDetailZichanAdapter() : BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>(R.layout.item_contract_detail_zichan, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ContractDetailCommon?) {
        item?.apply {
            helper.setText(R.id.tv_comp_name, compName)
            helper.setText(R.id.tv_apply_dept_name, applyDeptName)
            helper.setText(R.id.tv_item_name, itemName)
            helper.setText(R.id.tv_item_spec, itemSpec)
            helper.setText(R.id.tv_item_model, itemModel)
            helper.setText(R.id.tv_contract_amount, contractAmount)
            // Unlike the service and parts adapters, this adapter passes the unit price through
            // StringUtils.parseMoney before 元 is appended. An empty price shows blank.
            helper.setText(R.id.tv_contract_price, if (StringUtils.isEmpty(contractPrice)) "" else "${StringUtils.parseMoney(contractPrice)} 元")
            helper.setText(R.id.tv_manufacturer, manufacturer)
            helper.setText(R.id.tv_rec_comp_name, recCompCode)
            helper.setText(R.id.tv_rec_dept_name, recDeptName)
            helper.setText(R.id.tv_send_date, sendDate)
        }
    }
}
