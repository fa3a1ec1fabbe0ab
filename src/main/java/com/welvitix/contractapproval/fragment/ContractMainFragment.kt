/*
 * Shows one contract's details for approval and lets the user agree, reject, open more details or
 * view its approval flow. The contract list bean and the approved flag come from the arguments
 * bundle. The controller supplies field values through updateData and receives decisions through
 * the callback given to setCallback. Agreeing starts a separate pane whose result comes back in
 * onActivityResult, while rejecting collects an optional opinion in a dialog and calls approve
 * directly. Until a callback is set, approve calls do nothing and the More button does not react.
 */
package com.welvitix.contractapproval.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.welvitix.base.framework.bean.ChangeDeptEmpBean
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.contractapproval.ContractApprovePaneActivity
import com.welvitix.contractapproval.ContractFlowActivity
import com.welvitix.contractapproval.ContractMoreActivity
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.ContractMainBean
import com.welvitix.contractapproval.controller.ContractMainController
import com.welvitix.contractapproval.databinding.FragmentContractMainBinding
import com.welvitix.libs.utils.StringUtils

class ContractMainFragment : BaseFragment<ContractMainController.ContractMainUi>(),
    ContractMainController.ContractMainUi {

    /**
     * Assigned in getLayoutView, so any view access before inflation throws because the property
     * is lateinit.
     */
    private lateinit var binding: FragmentContractMainBinding

    /**
     * Every approve call uses a safe call, so with no callback set, agree and reject results are
     * dropped without notice.
     */
    var mCallback: ContractMainController.ContractMainCallback? = null

    /**
     * Inflates with attachToRoot false, so the framework adds the returned root to the container.
     */
    override fun getLayoutView(container: ViewGroup?): View {
        binding = FragmentContractMainBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun setCallback(callback: ContractMainController.ContractMainCallback) {
        mCallback = callback
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_main
    }

    override fun onInitView(content: View?) {
        // Without this, onCreateOptionsMenu is never invoked and the flow menu item never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the callback as well as the list bean, because the detail screen also gets the
        // controller's main bean.
        binding.tvMore.setOnClickListener {
            if (getContractListBean() != null && mCallback != null) {
                ContractMoreActivity.launch(requireContext(), getContractListBean()!!, mCallback!!.getMainBean())
            }
        }
        binding.tvButtonAgree.setOnClickListener {
            if (getContractListBean() != null) {
                // Launching with the fragment itself sends the pane's result to this fragment's
                // onActivityResult.
                ContractApprovePaneActivity.launch(this, getContractListBean()!!)
            }
        }

        binding.tvButtonReject.setOnClickListener {
            if (getContractListBean() != null) {
                // The dialog is kept in appDialog so the empty-input listener can dismiss it, and
                // input is capped at 100 characters.
                appDialog = AlertUtils.showInputDialogTwoButton(R.layout.reject_input_dialog,
                    activity,
                    "审批意见",
                    "",
                    "100字以内，可空",
                    "确定",
                    100,
                    object : AlertUtils.OnInputDialogEnsureClickListener {

                        override fun onEnsureClicked(message: String) {
                            // A rejection carries the code "NO" plus the typed opinion, with the
                            // third field left empty.
                            mCallback?.approve(ApproveActionBean("NO", message, ""))
                        }

                        // an empty opinion is allowed: reject without a message
                        override fun showEmptyToast(alertDialog: AlertDialog) {
                            mCallback?.approve(ApproveActionBean("NO", "", ""))
                            appDialog.dismiss()
                        }

                    }, null)
            }
        }

        // Reads approved on each call, so missing arguments throw here. An already approved
        // contract hides the bottom action bar.
        if (approved) {
            binding.bottomLayout.visibility = View.GONE
        } else {
            binding.bottomLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 1 is never checked in onOptionsItemSelected, so selecting any item opens the
        // flow screen.
        menu.add(1, 1, 1, "查看流程").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each text goes through removeNull, so a null or empty value shows as blank text. Joined
     * fields keep their separator, so a missing phone still leaves a trailing space.
     */
    override fun updateData(bean: ContractMainBean) {
        binding.tvContractCode.text = removeNull(bean.contractCode)
        binding.tvContractName.text = removeNull(bean.contractName)
        binding.tvContractTypeName.text = removeNull(bean.contractTypeName)
        binding.tvDeptName.text = removeNull(bean.deptName)
        binding.tvSignDate.text = removeNull(bean.signDate)
        // With an empty start date and an end date "E", this shows " - E".
        binding.tvContractDate.text = "${removeNull(bean.startDate)} - ${removeNull(bean.endDate)}"
        binding.tvVenName.text = removeNull(bean.venName)
        binding.tvContractGroup.text = removeNull(bean.contractGroup)
        binding.tvMainPayMainName.text = removeNull(bean.mainPayMainName)
        binding.tvContractOriginalNo.text = removeNull(bean.contractOriginalNo)
        binding.tvTradeType.text = removeNull(bean.tradeType)
        binding.tvFirstMan.text = removeNull(bean.firstMan)
        binding.tvFirstRepresent.text = "${removeNull(bean.firstRepresent)} ${removeNull(bean.firstRepresentTel)}"
        // Empty amounts stay blank; otherwise the StringUtils.parseMoney result is followed by the
        // currency unit.
        binding.tvSignMoney.text = if (StringUtils.isEmpty(bean.signMoney)) "" else "${StringUtils.parseMoney(bean.signMoney)} 元"
        binding.tvPayPlan.text = yesOrNo(bean.isPayPlan)
        binding.tvEducation.text = yesOrNo(bean.isEducation)
        binding.tvPrjName.text = removeNull(bean.prjName)
        binding.tvBudgetMoney.text = if (StringUtils.isEmpty(bean.budgetMoney)) "" else "${StringUtils.parseMoney(bean.budgetMoney)} 元"
        binding.tvSecondMan.text = "${removeNull(bean.secondMan)} ${removeNull(bean.secondPhone)}"
        binding.tvSecondRepresent.text = "${removeNull(bean.secondRepresent)} ${removeNull(bean.secondRepresentTel)}"
        binding.tvTrade.text = yesOrNo(bean.isTrade)
        binding.tvTradeVenName.text = removeNull(bean.tradeVenName)
        binding.tvTradeManager.text = "${removeNull(bean.tradeManager)} ${removeNull(bean.tradeTelphone)}"
        binding.tvAcctId.text = removeNull(bean.acctId)
        binding.tvBankName.text = "${removeNull(bean.bankName)} ${removeNull(bean.bankCode)}"
        binding.tvManager.text = removeNull(bean.manager)
        binding.tvBuyType.text = removeNull(bean.buyType)
        binding.tvOrganType.text = removeNull(bean.organType)
        // Only isBid equal to "1" shows the bid type and code. Any other value shows fixed text
        // for the type and a blank code.
        binding.tvBidType.text = if ("1" == bean.isBid) bean.bidType else "未招标"
        binding.tvBidCode.text = if ("1" == bean.isBid) bean.bidCode else ""
        binding.tvDepositType.text = removeNull(bean.depositType)
        binding.tvDepositMoney.text = if (StringUtils.isEmpty(bean.depositMoney)) "" else "${StringUtils.parseMoney(bean.depositMoney)} 元"
        binding.tvDepositGetDate.text = removeNull(bean.depositGetDate)
        binding.tvDepositReturnDate.text = removeNull(bean.depositReturnDate)
        binding.tvContractAddress.text = removeNull(bean.contractAddress)
        binding.tvServiceDetail.text = removeNull(bean.serviceDetail)
        binding.tvContractDetail.text = removeNull(bean.contractDetail)
    }

    private fun removeNull(v: String?): String {
        // Returns an empty string when StringUtils.isEmpty says v is empty, otherwise v as it is.
        return if (StringUtils.isEmpty(v)) "" else "$v"
    }

    private fun yesOrNo(v: String?): String {
        // Only the exact string "1" maps to yes; null, "0" or any other value map to no.
        return if ("1" == v) "是" else "否"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The return inside let leaves the method with true once the flow screen starts. With no
        // list bean the result is false, so other handlers can still act.
        return getContractListBean()?.let {
            ContractFlowActivity.launch(requireContext(), it)
            return true
        } ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the approve pane's result code is handled, and an intent without a bean under the
        // key is ignored.
        if (resultCode == ContractApprovePaneActivity.TAG_CONTRACT_ACTION_RESULT_CODE && data != null) {
            val bean = data.getParcelableExtra<ApproveActionBean>("tag_contract_action_result_data")
            if (bean != null) {
                mCallback?.approve(bean)
            }
        }
        else if (resultCode == 1000 && data != null) {
            val bean = data.getSerializableExtra("bean") as ChangeDeptEmpBean
        }
        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContractListBean(): ContractListBean? {
        // Null when there are no arguments or no parcelable under the key, and every button checks
        // for this before acting.
        return arguments?.getParcelable("tag_contract_bean")
    }

    val approved: Boolean
        get() = arguments?.run {
            getBoolean("tag_approved")
        } ?: throw NullPointerException()

    /**
     * Assigned only when the reject dialog opens, so reading it before a rejection throws.
     */
    lateinit var appDialog: AlertDialog

}
