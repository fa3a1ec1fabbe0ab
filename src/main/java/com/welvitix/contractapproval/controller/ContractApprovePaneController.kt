/*
 * Drives a contract approval pane through one lazily created instance, which builds its WebApi in
 * onInited. Once a view attaches, the controller loads the candidate next approvers for the view's
 * contract if the view asks for approver selection. The view can ask for the same load later
 * through its loadEmpList callback. The response is handed back through updateApproverStatus, and
 * onFailure is not overridden here.
 */
package com.welvitix.contractapproval.controller

import com.welvitix.base.framework.bean.ApproveSelectNextPersonResp
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractFlowBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback

class ContractApprovePaneController : ModuleController<ContractApprovePaneController.ContractApprovePaneUi, ContractApprovePaneController.ContractApprovePaneCallBack>(){

    companion object {
        /**
         * SYNCHRONIZED means that concurrent first accesses still create only one controller.
         */
        val INSTANCE: ContractApprovePaneController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContractApprovePaneController()
        }
    }

    private lateinit var mWebapi: WebApi

    override fun onInited() {
        super.onInited()
        mWebapi = WebApi()
    }
    override fun createUiCallback(ui: ContractApprovePaneUi): ContractApprovePaneCallBack {
        return object : ContractApprovePaneCallBack{
            override fun loadEmpList() {
                doLoadEmpList()
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        // isSelectApprover is nullable, and comparing it with true treats null as false, which
        // skips the load.
        if (true == mUiView.isSelectApprover) {
            doLoadEmpList()
        }
    }

    fun doLoadEmpList(){
        // Requires the view's contractListBean to be non-null, since its contractId and bussType
        // choose whose approvers are fetched.
        mWebapi.loadApproveEmpList(
            mUiView.contractListBean!!.contractId, mUiView.contractListBean!!.bussType, object : HttpRequestCallback<Response<ApproveSelectNextPersonResp>>() {
                override fun onSuccess(result: Response<ApproveSelectNextPersonResp>) {
                    mUiView.updateApproverStatus(result.result)
                }

            }
        )
    }

    override fun getUiTitle(ui: ContractApprovePaneUi): String {
        return "签批意见"
    }

    interface ContractApprovePaneUi: Controller.Ui<ContractApprovePaneCallBack>{
        val contractListBean : ContractListBean?
        fun updateData(dataList: List<ContractFlowBean>)
        fun updateApproverStatus(next: ApproveSelectNextPersonResp)
        val isSelectApprover : Boolean?
    }

    interface ContractApprovePaneCallBack{
        fun loadEmpList()
    }
}
