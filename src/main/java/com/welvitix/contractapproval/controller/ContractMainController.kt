/*
 * Drives the contract detail screen: it loads one contract's main data, merges extra sections from
 * the response's other payload into it, and submits approve or reject actions. onInited creates
 * the WebApi, which must happen before onAttached, because onAttached starts the load and
 * registers on the event bus. onSuspended unregisters from the bus. The UI reads the loaded bean
 * through the callback's getMainBean. A successful approval posts a list refresh event and closes
 * the screen.
 */
package com.welvitix.contractapproval.controller

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.TypeReference
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.ContractMainBean
import com.welvitix.contractapproval.bean.ContractMainOther
import com.welvitix.contractapproval.event.Event
import com.welvitix.contractapproval.web.impl.ResponseWithOther
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.FileUploadCallback
import com.welvitix.http.callback.HttpRequestCallback

class ContractMainController : ModuleController<ContractMainController.ContractMainUi, ContractMainController.ContractMainCallback>() {
    /**
     * Created in onInited, so any request made before that call fails on the uninitialized
     * lateinit.
     */
    private lateinit var mWebapi: WebApi
    /**
     * Stays null until a load succeeds with status 0, and getMainBean returns whatever is held
     * here.
     */
    private var mMainBean: ContractMainBean? = null
    private var otherData: ContractMainOther? = null

    override fun onInited() {
        super.onInited()
        mWebapi = WebApi()
    }

    private fun loadContractDetailFromNet() {
        // If the UI has no contract list bean, no request is sent and no progress is shown.
        val contractListBean = mUiView.getContractListBean() ?: return
        mWebapi.getContractMainInfo(contractListBean.contractId, contractListBean.bussType, object : HttpRequestCallback<ResponseWithOther<ContractMainBean>>() {
            override fun onPreExecute() {
                super.onPreExecute()
                mUiView.showProgress(true, "正在获取数据")
            }

            override fun onSuccess(result: ResponseWithOther<ContractMainBean>?) {
                if(result==null) return

                if (result.status == 0) {
                    mMainBean=result.result
                    otherData=result.other
                    // The detail, promise, part, PDF and attach sections arrive in the other
                    // payload, and attachList arrives at the response's top level; copying them
                    // onto the main bean gives the UI one object holding everything.
                    mMainBean!!.contractDetailE =otherData!!.contractDetailE
                    mMainBean!!.contractDetailM=otherData!!.contractDetailM
                    mMainBean!!.contractDetailS=otherData!!.contractDetailS
                    mMainBean!!.contractPromise=otherData!!.contractPromise
                    mMainBean!!.contractPart=otherData!!.contractPart
                    mMainBean!!.contractPdf=otherData!!.contractPdf
                    mMainBean!!.contractAttach=otherData!!.contractAttach
                    mMainBean!!.attachList=result.attachList
                    // result.result is the same object as mMainBean, so the UI receives the merged
                    // fields.
                    mUiView.updateData(result.result)
                } else {
                    // A non-zero status leaves the previous mMainBean unchanged and only shows the
                    // server message.
                    mUiView.showToast(result.message)
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                mUiView.showToast(message)
            }

            override fun onFinish() {
                super.onFinish()
                // Hides the progress indicator shown in onPreExecute.
                mUiView.showProgress(false, null)
            }
        })
    }

    override fun onAttached() {
        super.onAttached()
        loadContractDetailFromNet()

        // Registration happens after the request starts, so it does not wait for the load.
        BaseApplication.getEventBus().register(this)
    }

    override fun onSuspended() {
        super.onSuspended()
        // Any exception from unregister is ignored, for example when this controller is not
        // registered.
        try{
            BaseApplication.getEventBus().unregister(this)
        }catch (e:Exception){}

    }

    override fun createUiCallback(ui: ContractMainUi): ContractMainCallback {
        return object : ContractMainCallback {
            override fun approve(actionBean: ApproveActionBean) {
                mWebapi.approveAction(actionBean,mUiView.getContractListBean(),object : FileUploadCallback() {
                    override fun onPreExecute() {
                        super.onPreExecute()
                        mUiView.showProgress(true, "正在提交数据")
                    }

                    // Upload progress is ignored; only the start and end of the request change the
                    // UI.
                    override fun onProgress(tag: String?, total: Long, sum: Long) {}

                    override fun onSuccess(result: String?) {
                        // A null or empty body skips parsing and is reported as an empty server
                        // response.
                        if (TextUtils.isEmpty(result)) {
                            //请求失败
                            mUiView.showProgress(false, null)
                            mUiView.showToast("接口返回空，请联系系统管理员")
                            return
                        }
                        var response: Response<String>
                        try {
                            //返回数据解析失败
                            response = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                        } catch (e: JSONException) {
                            // A parse failure becomes a synthetic response with status -1, so the
                            // failure branch below shows the error text.
                            response = Response<String>()
                            response.status = -1
                            response.message = "数据解析失败" + e.message
                        }
                        if (response.status==0) {
                            mUiView.showProgress(false, null)
                            // The toast depends on approveAction: "YES" shows the agree message,
                            // and any other value shows the reject message.
                            mUiView.showToast(if("YES"==actionBean.approveAction)"已同意" else "已驳回")
                            // Listeners on the bus can reload their contract lists; afterwards
                            // backspace leaves this screen.
                            BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                            display.backspace()
                        } else {
                            mUiView.showToast(response.message)
                            mUiView.showProgress(false, null)
                        }
                    }

                    override fun onFailure(code: Int, message: String?, e: Exception?) {
                        super.onFailure(code, message, e)
                        mUiView.showProgress(false, null)
                        mUiView.showToast(message)
                    }
                })

            }

            /**
             * Returns null before the first successful load.
             */
            override fun getMainBean(): ContractMainBean? {
                return mMainBean
            }


        }
    }

    override fun getUiTitle(ui: ContractMainUi): String {
        return "合同信息"
    }

    companion object {
        /**
         * A single shared instance, created on first access under a lock.
         */
        val INSTANCE: ContractMainController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContractMainController()
        }
    }

    interface ContractMainUi : Controller.Ui<ContractMainCallback> {
        /**
         * Receives the merged bean after a successful load.
         */
        fun updateData(mainBean: ContractMainBean)
        /**
         * Supplies the contract id and business type for the load, and is also passed along with
         * approvals.
         */
        fun getContractListBean(): ContractListBean?
    }

    interface ContractMainCallback {
        fun getMainBean(): ContractMainBean?
        fun approve(actionBean: ApproveActionBean)
    }
}
