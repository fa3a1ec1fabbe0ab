/*
 * Loads the approval flow of one contract from the network and passes it to an attached screen.
 * onInited creates the WebApi, so it must run before onAttached, which starts the request for the
 * contract the UI supplies. The request callback shows a progress indicator first. It then hands
 * the list to updateData when the status is 0, or shows the server or failure message otherwise,
 * and hides the indicator in onFinish.
 */
package com.welvitix.contractapproval.controller

import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractFlowBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback

class ContractFlowController : ModuleController<ContractFlowController.ContractFlowUi, ContractFlowController.ContractFlowCallBack>() {

    private lateinit var mWebapi: WebApi
    
    override fun onInited() {
        super.onInited()
        mWebapi = WebApi()
    }

    override fun onAttached() {
        super.onAttached()

        loadFlowDataFromNet()
    }

    private fun loadFlowDataFromNet() {
        // With no contract from the UI, nothing is requested and no progress indicator appears.
        val contractListBean = mUiView.getContractListBean() ?: return

        mWebapi.getFlowList(contractListBean.contractId, contractListBean.bussType, object : HttpRequestCallback<Response<List<ContractFlowBean>>>(){
            override fun onPreExecute() {
                super.onPreExecute()
                mUiView.showProgress(true, "正在获取数据")
            }

            override fun onSuccess(result: Response<List<ContractFlowBean>>) {
                // Status 0 is the only success case; any other status shows the response message
                // instead of data.
                if (result.status == 0){
                    mUiView.updateData(result.result)
                } else {
                    mUiView.showToast(result.message)
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                mUiView.showToast(message)
            }

            // Hides the progress indicator that onPreExecute showed.
            override fun onFinish() {
                super.onFinish()
                mUiView.showProgress(false, null)
            }
        })
    }

    override fun getUiTitle(ui: ContractFlowUi): String {
        return "查看流程"
    }

    override fun createUiCallback(ui: ContractFlowUi): ContractFlowCallBack {
        return object: ContractFlowCallBack{

        }
    }

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val INSTANCE : ContractFlowController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContractFlowController()
        }
    }

    interface ContractFlowUi : Controller.Ui<ContractFlowCallBack> {
        fun updateData(dataList: List<ContractFlowBean>): Unit
        fun getContractListBean() : ContractListBean?
    }

    interface ContractFlowCallBack {

    }


}
