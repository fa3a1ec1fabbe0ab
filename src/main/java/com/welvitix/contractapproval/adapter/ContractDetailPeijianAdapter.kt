/*
 * Binds one parts line of a contract detail into item_contract_detail_peijian. Name, spec, model,
 * quantity and factory are copied as they are.
 */
package com.welvitix.contractapproval.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.libs.utils.StringUtils

/**
 * 配件
 */
class ContractDetailPeijianAdapter() : BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>(R.layout.item_contract_detail_peijian, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: ContractDetailCommon?) {
        item?.apply {
            helper.setText(R.id.tv_comp_name, compName)
            helper.setText(R.id.tv_rec_comp_name, recCompCode)
            helper.setText(R.id.tv_parts_name, partsName)
            helper.setText(R.id.tv_parts_spec, partsSpec)
            helper.setText(R.id.tv_parts_model, partsModel)
            helper.setText(R.id.tv_parts_amount, partsAmount)
            // For example, a partsPrice of "12.5" shows as "12.5 元" unchanged, whereas partsMoney
            // is reformatted by StringUtils.parseMoney. An empty value in either field leaves its
            // view blank.
            helper.setText(R.id.tv_parts_price, if (StringUtils.isEmpty(partsPrice)) "" else "$partsPrice 元")
            helper.setText(R.id.tv_parts_money, if (!StringUtils.isEmpty(partsMoney)) "${StringUtils.parseMoney(partsMoney)} 元" else "")
            helper.setText(R.id.tv_parts_factory, partsFactory)
        }
    }

}
