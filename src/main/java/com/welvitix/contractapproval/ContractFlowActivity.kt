/*
 * Opens the contract flow screen. launch puts a ContractListBean into an Intent and starts this
 * activity. handleIntent gives all the Intent extras to a new ContractFlowFragment as its
 * arguments and shows it through the AndroidDisplay. getController returns the shared
 * ContractFlowController instance.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.AndroidDisplay
import com.welvitix.contractapproval.controller.ContractFlowController
import com.welvitix.contractapproval.fragment.ContractFlowFragment

class ContractFlowActivity : ModuleBaseActivity() {

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        val fragment = ContractFlowFragment()
        fragment.arguments = intent.extras
        display.showFragmentContent(fragment)
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        return ContractFlowController.INSTANCE
    }

    companion object {
        fun launch(context: Context, bean: ContractListBean) {
            val intent = Intent(context, ContractFlowActivity::class.java)
            // The other launch methods in this package use the same literal key,
            // "tag_contract_bean", for the contract bean.
            intent.putExtra("tag_contract_bean", bean)
            context.startActivity(intent)
        }
    }
}
