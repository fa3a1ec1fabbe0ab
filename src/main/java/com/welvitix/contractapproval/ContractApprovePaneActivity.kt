/*
 * Hosts the contract approval pane. Both launch variants put the selected ContractListBean into an
 * Intent and start this activity for a result with request code 333; only the Activity variant
 * also adds the approver-selection flag. handleIntent passes the intent extras unchanged as
 * arguments to a new ContractApprovePaneFragment. getController returns a shared controller
 * instance.
 */
package com.welvitix.contractapproval

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.AndroidDisplay
import com.welvitix.contractapproval.controller.ContractApprovePaneController
import com.welvitix.contractapproval.fragment.ContractApprovePaneFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ModuleBaseActivity::class)
class ContractApprovePaneActivity : Hilt_ContractApprovePaneActivity() {

    companion object {
        /**
         * Both launch variants use this request code, and callers match it when a result comes
         * back. ContractApproveReject stores its result under TAG_CONTRACT_ACTION_RESULT_DATA.
         */
        const val TAG_CONTRACT_ACTION_RESULT_CODE = 333
        const val TAG_CONTRACT_ACTION_RESULT_DATA = "tag_contract_action_result_data"
        /**
         * The result goes to the fragment's onActivityResult. No approver flag is added, so
         * anything reading that extra gets its default value.
         */
        fun launch(fragment: Fragment, bean: ContractListBean){
            fragment.startActivityForResult(
                Intent(
                    fragment.activity,
                    ContractApprovePaneActivity::class.java
                ).also {
                    it.putExtra(Constants.TAG_CONTRACT_LIST_BEAN, bean)
                }, TAG_CONTRACT_ACTION_RESULT_CODE
            )
        }
        fun launch(activity: Activity, bean: ContractListBean, isSelectApprover: Boolean){
            activity.startActivityForResult(
                Intent(
                    activity,
                    ContractApprovePaneActivity::class.java
                ).also {
                    it.putExtra(Constants.TAG_CONTRACT_LIST_BEAN, bean)
                    it.putExtra(Constants.TAG_CONTRACT_IS_SELECT_APPROVER,isSelectApprover)
                }, TAG_CONTRACT_ACTION_RESULT_CODE
            )
        }
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        // Returns the shared INSTANCE rather than creating a controller for each activity.
        return ContractApprovePaneController.INSTANCE
    }

    override fun handleIntent(intent: Intent, display: AndroidDisplay) {
        // The extras are passed as they are, so the fragment reads the same keys that launch
        // wrote.
        display.showFragmentContent(ContractApprovePaneFragment().apply {
            arguments = intent.extras
        })
    }
}
