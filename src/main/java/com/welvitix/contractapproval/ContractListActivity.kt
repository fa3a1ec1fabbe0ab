/*
 * Hosts the list of contract applications. The ARouter path lets other code open it by route. Hilt
 * injects it through a base class that extends ModuleBaseActivity. handleIntent passes the Intent
 * extras unchanged to a new ContractListFragment, and getController returns the shared
 * ContractListController.
 */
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
@com.alibaba.android.arouter.facade.annotation.Route(path = "/contractapproval/list")
@AndroidEntryPoint(ModuleBaseActivity::class)
class ContractListActivity : Hilt_ContractListActivity() {

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        val fragment = ContractListFragment()
        fragment.arguments = intent.extras
        display.showFragmentContent(fragment)
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        return ContractListController.INSTANCE
    }
}
