/*
 * Loads a contract's detail records page by page for a detail view. Attaching the view fetches
 * page 1, and the view's loadData callback fetches either a fresh first page or the next one.
 * currentPageNum is the shared paging state: it moves forward before a load-more request and moves
 * back when that request fails or returns a non-zero status, so a retry asks for the same page.
 * Each page asks for PAGE_SIZE rows, and a shorter page tells the view there is nothing more to
 * load.
 */
package com.welvitix.contractapproval.controller

import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback

class ContractDetailController : ModuleController<ContractDetailController.ContractDetailUi, ContractDetailController.ContractDetailCallBack>(){
    companion object {
        val INSTANCE: ContractDetailController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContractDetailController()
        }
    }

    private lateinit var mWebapi: WebApi

    /**
     * Page last requested. It starts at 1 and is reset to 1 on every refresh.
     */
    private var currentPageNum = 1

    /**
     * Rows per page, sent with every request and compared against the size of each returned list.
     */
    internal val PAGE_SIZE = 20


    override fun onInited() {
        super.onInited()
        mWebapi = WebApi()
    }

    override fun onAttached() {
        super.onAttached()
        loadDataFromNet(false)
    }

    private fun loadDataFromNet(loadMore: Boolean) {
        if(loadMore){
            currentPageNum ++
        }else{
            currentPageNum = 1
        }

        mWebapi.getContractDetailCommon(
            mUiView.contractListBean,mUiView.detailType,currentPageNum,PAGE_SIZE, object: HttpRequestCallback<Response<MutableList<ContractDetailCommon>>>(){
                override fun onPreExecute() {
                    super.onPreExecute()
                    // Only a full refresh shows progress, but onFinish hides it after either kind
                    // of request.
                    if(!loadMore) {
                        mUiView.showProgress(true, "正在获取数据")
                    }
                }

                override fun onSuccess(result: Response<MutableList<ContractDetailCommon>>) {
                    if(result.status == 0){
                        if(loadMore){
                            mUiView.addListData(result.result)
                        }else{
                            mUiView.setNewData(result.result)
                        }
                        // A short page means there is nothing more to load
                        if(result.result == null || result.result.size < PAGE_SIZE){
                            mUiView.loadMoreEnd()
                        }
                    }else{
                        if(loadMore){
                            // Undo the increment so the next load-more asks for the page that just
                            // failed.
                            currentPageNum --
                        }
                        mUiView.showToast(result.message)
                    }
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    super.onFailure(code, message, e)
                    if(loadMore){
                        currentPageNum --
                    }
                    mUiView.showToast(message)
                }

                override fun onFinish() {
                    super.onFinish()
                    mUiView.showProgress(false,null)
                }
            }
        )
    }


    override fun createUiCallback(ui: ContractDetailUi): ContractDetailCallBack {
        return object : ContractDetailCallBack{
            override fun loadData(loadMore: Boolean) {
                loadDataFromNet(loadMore);
            }
        }
    }

    override fun getUiTitle(ui: ContractDetailUi): String {
        // Puts the fixed label before detailType, and uses the default detail label when
        // detailType is null.
        return "查看${mUiView.detailType?:"合同详情"}"
    }

    interface ContractDetailUi: Controller.Ui<ContractDetailCallBack> {
        val contractListBean : ContractListBean?
        fun setNewData(result: List<ContractDetailCommon>?)
        fun addListData(result: List<ContractDetailCommon>?)
        val detailType: String?
        fun loadMoreEnd()
    }

    interface ContractDetailCallBack{
        fun loadData(loadMore: Boolean)
    }

}
