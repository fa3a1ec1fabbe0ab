/*
 * Approves a batch of selected contracts in a fixed order. onConfirm stores the selection in
 * pending and opens the approval pane for the first contract. onPaneResult takes the pane's action
 * and approves the stored contracts one at a time. onConfirm must therefore run first, and a
 * cancel, a bad result or a failure sets pending back to null. When the login requires signing, a
 * CA picture is saved through the activity-scoped BaseVM before approval, and one observer kept in
 * caObs watches for the save result.
 */
package com.welvitix.contractapproval.fragment

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.vm.BaseVM
import com.welvitix.contractapproval.ContractApprovePaneActivity
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractListController

/**
 * 批量审批：弹出 [ContractApprovePaneActivity] 取得审批意见后，依次审批所选合同。
 */
object NoApproveListDynamicAgree {

    /**
     * Copies the contract as JSON, plus its id and code, into the shared BHRDConfig fields.
     * onConfirm does this only for the first selected contract.
     */
    fun setBHRDConfig(contract: ContractListBean) {
        BHRDConfig.context = Gson().toJson(contract)
        BHRDConfig.payMainId = contract.contractId
        BHRDConfig.contractCode = contract.contractCode
    }

    /**
     * Holds the batch waiting for the pane result. toList takes a copy, so later changes to the
     * caller's list do not affect it.
     */
    private var pending: List<ContractListBean>? = null

    fun onConfirm(
        f: NoApproveListFragment,
        contracts: List<ContractListBean>,
        callback: ContractListController.SignListCallback,
        paneContractRL: ActivityResultLauncher<Intent>
    ) {
        // If the login needs BHRD CA auth but has no auth data, the user is sent to the CA screen
        // and pending is left unchanged.
        val login = LoginServiceImp.instance.loginInfo
        if (login.userBHRDCaAuth &&
            TextUtils.isEmpty(login.userBHRDCaAuthData)
        ) {
            ARouter.getInstance()
                .build("/ft_bottomtabbar/bhrdca/BHRDCAActivity")
                .navigation()
            return
        }

        pending = contracts.toList()
        // first() throws on an empty list, so at least one contract must be selected. The pane is
        // shown only for this contract, and its action is reused for the others.
        val contract = contracts.first()
        setBHRDConfig(contract)

            val intent = Intent(f.requireContext(), ContractApprovePaneActivity::class.java)
            intent.putExtra("tag_contract_bean", contract)
            intent.putExtra("isSelectApprover", false)
            paneContractRL.launch(intent)
    }

    fun onPaneResult(
        f: NoApproveListFragment,
        result: ActivityResult,
        callback: ContractListController.SignListCallback?
    ) {
        // Any other result code, such as closing the pane, drops the batch.
        if (result.resultCode != ContractApprovePaneActivity.TAG_CONTRACT_ACTION_RESULT_CODE) {
            pending = null
            return
        }
        // API 33 added the typed getParcelableExtra overload, so older versions need the
        // deprecated untyped call. If the data or the extra is missing, the batch is dropped.
        val actionBean = result.data?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra(
                    "tag_contract_action_result_data",
                    ApproveActionBean::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<ApproveActionBean>("tag_contract_action_result_data")
            }
        } ?: run {
            pending = null
            return
        }

        val list = pending ?: return
        val cb = callback ?: run {
            pending = null
            return
        }

        val login = LoginServiceImp.instance.loginInfo
        val baseVM = ViewModelProvider(f.requireActivity()).get(BaseVM::class.java)
        // Removes any observer left from an earlier run, so that only this chain reacts to save
        // results.
        clearCaObs(baseVM)

        val pic = actionBean.picBase64 ?: ""

        var index = 0
        // step and approveCurrentThenContinue call each other, but a local function cannot be
        // referenced before it is declared, so this late-bound lambda closes the loop.
        lateinit var scheduleNext: () -> Unit

        // This is reached only when index passes the last contract, so the callback hears of
        // completion only if every approval succeeded. The error paths only clear pending.
        fun finish() {
            pending = null
            cb.onPaneApproveChainFinished()
        }

        fun approveCurrentThenContinue() {
            if (index >= list.size) {
                finish()
                return
            }
            val bean = list[index]
            // index moves on only after a success. For example, with three contracts, a success at
            // index 2 makes index 3, and the next check calls finish.
            cb.approveWithPaneActionForSingle(bean, actionBean) { ok, msg ->
                if (!ok) {
                    f.showToast(msg ?: "审批失败")
                    pending = null
                    return@approveWithPaneActionForSingle
                }
                index++
                scheduleNext()
            }
        }

        fun step() {
            if (index >= list.size) {
                finish()
                return
            }
            val contract = list[index]
            val contractId = contract.contractId ?: run {
                f.showToast("合同数据异常")
                pending = null
                return
            }
            val contractCode = contract.contractCode ?: ""

            // 先保存签章，成功后再审批当前合同
            when {
                // With per-contract signing, the picture is saved before each contract is
                // approved. Only SUCCESS or ERROR removes the observer, so other statuses leave it
                // waiting.
                login.userCaAuthSign -> {
                    val obs = Observer<Resource<Any?>> { result ->
                        when (result.status) {
                            Status.SUCCESS -> {
                                clearCaObs(baseVM)
                                approveCurrentThenContinue()
                            }
                            Status.ERROR -> {
                                clearCaObs(baseVM)
                                f.showToast(result.message ?: "签章保存失败")
                                pending = null
                            }
                            else -> {}
                        }
                    }
                    caObs = obs
                    baseVM.resourceSaveCAPic.observe(f.requireActivity() as LifecycleOwner, obs)
                    baseVM.saveCa(pic, contractId, contractCode)
                }
                // BHRD signing saves the picture only for the first contract. With three
                // contracts, index 0 saves and then approves, while indexes 1 and 2 go straight to
                // approval.
                login.userBHRDCaAuth && index == 0 -> {
                    observeCaOnce(
                        f,
                        baseVM,
                        f.requireActivity() as LifecycleOwner,
                        triggerSave = {
                            baseVM.saveCaBHRD(pic, contractId, contractCode)
                        },
                        onSuccess = { approveCurrentThenContinue() }
                    )
                }
                login.userBHRDCaAuth -> approveCurrentThenContinue()
                else -> approveCurrentThenContinue()
            }
        }

        scheduleNext = { step() }
        scheduleNext()
    }

    internal var caObs: Observer<Resource<Any?>>? = null

    /**
     * Registers one observer and remembers it in caObs so that clearCaObs can remove it. The save
     * is triggered only after the observer is in place.
     */
    internal fun observeCaOnce(
        f: NoApproveListFragment,
        baseVM: BaseVM,
        owner: LifecycleOwner,
        triggerSave: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val obs = Observer<Resource<Any?>> { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    clearCaObs(baseVM)
                    onSuccess()
                }
                Status.ERROR -> {
                    clearCaObs(baseVM)
                    f.showToast(result.message ?: "签章保存失败")
                    pending = null
                }
                else -> {}
            }
        }
        caObs = obs
        baseVM.resourceSaveCAPic.observe(owner, obs)
        triggerSave()
    }

    internal fun clearCaObs(baseVM: BaseVM) {
        caObs?.let { baseVM.resourceSaveCAPic.removeObserver(it) }
        caObs = null
    }

    /**
     * requireActivity throws when the fragment is not attached, and runCatching swallows that
     * exception.
     */
    fun dispose(f: NoApproveListFragment) {
        runCatching {
            val vm = ViewModelProvider(f.requireActivity()).get(BaseVM::class.java)
            clearCaObs(vm)
        }
    }
}
