/*
 * Opens the main contract screen with a contract bean and an approved flag. handleIntent copies
 * every extra into the arguments of a new ContractMainFragment, so both values reach the fragment.
 * getController returns the shared ContractMainController.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.AndroidDisplay
import com.welvitix.contractapproval.controller.ContractMainController
import com.welvitix.contractapproval.fragment.ContractMainFragment

class ContractMainActivity : ModuleBaseActivity() {

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        val fragment = ContractMainFragment()
        fragment.arguments = intent.extras
        display.showFragmentContent(fragment)
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        return ContractMainController.INSTANCE
    }

    companion object {

        /**
         * This key is public so that code reading the extras can look up the approved flag under
         * the same key it was written with.
         */
        const val TAG_APPROVED = "tag_approved"

        fun launch(context: Context, bean: ContractListBean, approved: Boolean) {
            val intent = Intent(context, ContractMainActivity::class.java)
            intent.putExtra("tag_contract_bean", bean)
            intent.putExtra(TAG_APPROVED, approved)
            context.startActivity(intent)
        }
    }
}
