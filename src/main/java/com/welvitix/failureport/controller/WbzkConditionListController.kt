/*
 * Shows one level of a tree of filter conditions. The screen passes in the condition chosen on the
 * previous page, and loadData asks ConditionListManager for the entries one level below it,
 * filtered by the screen's target string. The result goes straight to the screen's list. The
 * manager is only held between onInited and onSuspended, and each attach reloads the list. The
 * callback interface declares no methods.
 */
package com.welvitix.failureport.controller

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.failureport.bean.IWbzkConditionInfo
import com.welvitix.failureport.util.ConditionListManager
import com.welvitix.failureport.util.IConditionListManager
import com.welvitix.failureport.web.IWebApi
import com.welvitix.failureport.web.impls.WebApi
import com.welvitix.http.callback.HttpRequestCallback

class WbzkConditionListController :
    ModuleController<WbzkConditionListController.WbzkConditionListUi, WbzkConditionListController.WbzkConditionListCallback>() {
    override fun getUiTitle(ui: WbzkConditionListUi?): String = "选择筛选条件"

    interface WbzkConditionListUi : MUi<WbzkConditionListCallback> {
        /**
         * 上个页面传递进来的条件
         */
        fun getConditionInfo(): IWbzkConditionInfo?

        fun getTarget(): String

        /**
         * 传入数据
         */
        fun updateListView(list: List<IWbzkConditionInfo>?)

        fun updatePositionView(adapter: BaseQuickAdapter<*, *>?, position: Int)
    }

    interface WbzkConditionListCallback

    private var webApi: IWebApi? = null
    /**
     * Shared instance from getInstance; after onSuspended it is null, so loadData does nothing.
     */
    private var conditionListManager: IConditionListManager? = null

    override fun onInited() {
        super.onInited()
        webApi = WebApi(LoginServiceImp.instance.loginInfo.platformType)
        conditionListManager = ConditionListManager.getInstance()
    }

    override fun onSuspended() {
        super.onSuspended()
        webApi = null
        conditionListManager = null
    }

    override fun onAttached() {
        super.onAttached()
        loadData()
    }

    private fun loadData() {
        val info = mUiView.getConditionInfo()
        // With no incoming condition, level 0 is requested under code "-1". With a condition whose
        // leave is 2 and whose code is X, level 3 under X is requested.
        val type = (info?.leave ?: -1) + 1
        val code = info?.code ?: "-1"
        conditionListManager?.getListByLeave(type, code, mUiView.getTarget(), object : HttpRequestCallback<List<IWbzkConditionInfo>>() {
            override fun onPreExecute() {
                super.onPreExecute()
                mUiView.showProgress(true, "正在获取数据")
            }

            // A null result is passed to the screen unchanged, and progress is hidden in the same
            // step.
            override fun onSuccess(result: List<IWbzkConditionInfo>?) {
                mUiView.updateListView(result)
                mUiView.showProgress(false, "")
            }

            // Progress is hidden before the error is shown, matching the success path.
            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                mUiView.showProgress(false, "")
                mUiView.showError(message)
            }
        })
    }

    override fun createUiCallback(ui: WbzkConditionListUi): WbzkConditionListCallback {
        return object : WbzkConditionListCallback {
        }
    }
}
