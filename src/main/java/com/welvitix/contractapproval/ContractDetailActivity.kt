/*
 * Shows contract details. launch puts the bean and a detail-type string into the intent and starts
 * this activity without asking for a result. handleIntent hands the extras to a new
 * ContractDetailFragment as its arguments, and getController returns a shared controller instance.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.AndroidDisplay
import com.welvitix.contractapproval.controller.ContractDetailController
import com.welvitix.contractapproval.fragment.ContractDetailFragment

public class ContractDetailActivity : ModuleBaseActivity() {

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        display.showFragmentContent(ContractDetailFragment().apply {
            arguments = intent.extras
        })
    }

    override fun getController(): Controller<out Controller.Ui<out Any?>, *, *> {
        return ContractDetailController.INSTANCE
    }

    companion object {
        /**
         * Uses startActivity rather than startActivityForResult, so no result comes back to the
         * caller.
         */
        fun launch(context: Context, bean: ContractListBean, detailType: String) {
            // 跳转
            val intent = Intent(context, ContractDetailActivity::class.java)
            intent.putExtra(Constants.TAG_CONTRACT_LIST_BEAN, bean)
            // The detail type goes in under the DETAIL_TYPE key, and the fragment receives it
            // through its arguments.
            intent.putExtra(DETAIL_TYPE, detailType)
            context.startActivity(intent)
        }
        const val DETAIL_TYPE = "detail_type"
    }

}
