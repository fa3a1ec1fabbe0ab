/*
 * Binds one receipt row of a contract detail into item_contract_detail_shoukuan. It shows the
 * payment code, company, vendor, fund source, pay type, date and amount. Only the promised share
 * and the amount are formatted.
 */
package com.welvitix.contractapproval.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.libs.utils.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode

class ContractDetailShouKuanAdapter : BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>(R.layout.item_contract_detail_shoukuan, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ContractDetailCommon?) {
        item?.apply {
            helper.setText(R.id.tv_payment_no, paymentCode)
            helper.setText(R.id.tv_comp_name, compName)
            helper.setText(R.id.tv_ven_name, venName)
            helper.setText(R.id.tv_fund_source_name, fundSourceName)
            helper.setText(R.id.tv_pay_type_name, payTypeName)
            // promiseScale is a decimal string, e.g. "0.5" →
            // "50.00%"; a missing or non-numeric value shows blank.
            val scale = promiseScale?.toBigDecimalOrNull()
            // Rounding happens after the value is scaled by 100, so "0.33333" becomes 33.333 and
            // then shows as "33.33%".
            helper.setText(R.id.tv_promise_scale, if (scale == null) "" else "${scale.multiply(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)}%")
            helper.setText(R.id.tv_payment_date, paymentDate)
            // An empty payMoney shows blank; otherwise StringUtils.parseMoney formats it and 元 is
            // appended.
            helper.setText(R.id.tv_pay_money, if (StringUtils.isEmpty(payMoney)) "" else "${StringUtils.parseMoney(payMoney)} 元")
        }
    }
}
