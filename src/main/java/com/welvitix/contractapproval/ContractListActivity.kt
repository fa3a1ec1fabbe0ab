package com.welvitix.contractapproval

import android.content.Intent
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.controller.AndroidDisplay
import com.welvitix.contractapproval.controller.ContractListController
import com.welvitix.contractapproval.fragment.ContractListFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * 合同申请列表
 */
@AndroidEntryPoint
class ContractListActivity : AndroidModuleBaseActivity() {

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        val fragment = ContractListFragment()
        // Every extra the caller put on the intent is forwarded as fragment arguments; this class
        // defines no launch helper or keys of its own.
        fragment.arguments = intent.extras
        display.showFragmentContent(fragment)
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        return ContractListController.INSTANCE
    }
}
