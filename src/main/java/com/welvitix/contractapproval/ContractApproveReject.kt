/*
 * Lets the user reject a contract. It loads reject points for the contract, fills two spinners
 * (the node to return to, and what happens after resubmission) plus an optional reason field, and
 * returns the choices as an ApproveActionRejectBean with RESULT_OK. When the logged-in user has
 * the BHRD CA auth flag, it also shows a signature image and starts a token check. A successful
 * check calls bhrdYunSign, and a failed one opens the CA activity.
 */
package com.welvitix.contractapproval

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.GlideApp
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.vm.BaseVM
import com.welvitix.contractapproval.bean.ApproveActionRejectBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.RejectAfter
import com.welvitix.contractapproval.bean.RejectPoint
import com.welvitix.contractapproval.databinding.ActivityContractApproveRejectBinding
import com.welvitix.contractapproval.viewmodel.ContractApproveRejectViewModel
import com.welvitix.libs.view.ForbiddenEmojiFliter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
public class ContractApproveReject : Hilt_ContractApproveReject<ActivityContractApproveRejectBinding>() {

    /**
     * These are the current spinner selections. The agree button is wired only inside the
     * rejectInfo observer, after both values are assigned, so setReturnData sees them set.
     */
    var rejectAfter : RejectAfter? = null
    var rejectPoint : RejectPoint? = null
    private lateinit var vm: ContractApproveRejectViewModel

    private lateinit var baseVM: BaseVM

    companion object {
        /**
         * This request code differs from the pane's 333, but the result data uses the pane's
         * TAG_CONTRACT_ACTION_RESULT_DATA key.
         */
        const val TAG_CONTRACT_REJECT_ACTION_RESULT_CODE = 334
        fun launch(activity: Activity, bean: ContractListBean) {
            // 跳转
            val intent = Intent(activity, ContractApproveReject::class.java)
            intent.putExtra(Constants.TAG_CONTRACT_LIST_BEAN, bean)
            activity.startActivityForResult(
                intent, TAG_CONTRACT_REJECT_ACTION_RESULT_CODE
            )
        }
    }

    override fun getActivityTitle(): String {
        return "驳回操作"
    }

    override fun initView() {
        // BaseVM drives the CA signing flow, and ContractApproveRejectViewModel supplies the
        // reject points.
        baseVM = ViewModelProvider(this).get(BaseVM::class.java)

        vm = ViewModelProvider(this).get(ContractApproveRejectViewModel::class.java)
        val parcelableExtra =
            intent.getParcelableExtra<ContractListBean>(Constants.TAG_CONTRACT_LIST_BEAN)
        // Both contractId and bussType must be present, because the !! operator throws if the bean
        // or either field is null.
        vm.loadRejectPoints(
            parcelableExtra!!.contractId!!,
            parcelableExtra.bussType!!
        )

        // All form setup runs inside this observer, so each new emission rebuilds the adapters and
        // listeners.
        vm.rejectInfo.observe(this, Observer { entity ->
            binding.etInputdialogMessage.filters = arrayOf<InputFilter>(
                ForbiddenEmojiFliter(),
                InputFilter.LengthFilter(100)
            )
            binding.etInputdialogMessage.hint = "100字以内，可空"
            val rejectPoints = entity.list
            val adapter1: ArrayAdapter<RejectPoint> =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, rejectPoints)
            binding.rejectList.adapter = adapter1
            // Defaults to the first point, so rejecting without touching the spinner still has a
            // target. This expects the list to be non-empty.
            rejectPoint = rejectPoints.get(0)
            binding.rejectList.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        rejectPoint = rejectPoints.get(position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            // These are fixed options ("return to this node after resubmission" and "rerun the
            // whole flow"). Their ids "1" and "2" are what is sent back as the rejectAfter id.
            val after = mutableListOf<RejectAfter>().apply {
                add(RejectAfter("1", "再次提交后回到本节点"))
                add(RejectAfter("2", "再次提交后重新走流程"))
            }
            val adapter: ArrayAdapter<RejectAfter> =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, after)
            binding.rejectAfter.adapter = adapter
            rejectAfter = after.get(0)
            binding.rejectAfter.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        rejectAfter = after.get(position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            binding.tvInputdialogCancel.setOnClickListener { v: View? -> finish() }
            // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
            binding.tvInputdialogAgree.setOnClickListener { v: View? -> setReturnData() }
        })
        // The CA signature flow runs only for users who have the BHRD CA auth flag.
        if (LoginServiceImp.getInstance().loginInfo.userBHRDCaAuth) {
            binding.ivSignImage.visibility = View.VISIBLE
            // On success, the data is a base64 string, shown through a data URI built by adding a
            // jpg prefix.
            baseVM.resourceDownloadCAPicBHRD.observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        showProgressDialog(it.message)
                    }
                    Status.ERROR -> {
                        hideProgressDialog()
                        showToast(it.message)
                    }
                    Status.SUCCESS -> {
                        hideProgressDialog()
                        GlideApp.with(this)
                            .load("data:image/jpg;base64," + it.data)
                            .placeholder(R.drawable.image_placeholder)
                            .into(binding.ivSignImage)
                    }
                }
            })
            // A token error sends the user to the CA activity. A successful check starts signing
            // with BHRDConfig.context, which must be non-null.
            baseVM.resourceCheckToken.observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        showProgressDialog(it.message)
                    }
                    Status.ERROR -> {
                        hideProgressDialog()
                        ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity").navigation()
                        showToast(it.message)
                    }

                    Status.SUCCESS -> {
                        hideProgressDialog()
                        baseVM.bhrdYunSign(
                            BHRDConfig.context!!
                        )
                    }
                }
            })
            // The check is started only after both observers are attached.
            baseVM.bhrdCheckToken()
        }


    }

    private fun setReturnData() {
        // The message may be empty. The input filters limit it to 100 characters and block emoji.
        val message = binding.etInputdialogMessage.text.toString()
        val approveActionRejectBean =
            ApproveActionRejectBean(message, rejectPoint!!.id, rejectAfter!!.id)
        // The result is put into this activity's own launching intent and sent back, and the
        // caller reads it under TAG_CONTRACT_ACTION_RESULT_DATA.
        intent.putExtra(
            ContractApprovePaneActivity.TAG_CONTRACT_ACTION_RESULT_DATA,
            approveActionRejectBean
        )
        setResult(RESULT_OK, intent)
        finish()
    }
}
