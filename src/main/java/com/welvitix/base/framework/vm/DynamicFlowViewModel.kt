/*
 * Loads the flow entries of one bill and publishes them to observers through LiveData.
 * loadFlowData gives requestDsl a callback and a suspend request block. The block maps urlMode to
 * an endpoint segment, packs company data, account and billId into one JSON string, and calls
 * getDynamicFlow on a service from RetrofitUtil. The callback raises loading before the request
 * and clears it on success or failure. A success list goes to mFlowDatas and a server error
 * message goes to toastMsg.
 */
package com.welvitix.base.framework.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.welvitix.base.framework.bean.DynamicFlowBean
import com.welvitix.base.framework.utils.getUrlActionByUrlMode
import com.welvitix.base.framework.webkt.CommonDynamicApis
import com.welvitix.base.framework.webkt.RetrofitUtil
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.lib_mvvm.viewmodel.BaseViewModel

class DynamicFlowViewModel : BaseViewModel() {

    /**
     * Holds the list from the latest response with status 0; error statuses, failures and null
     * results leave it unchanged, so observers keep the previous list.
     */
    val mFlowDatas = MutableLiveData<List<DynamicFlowBean>>()

    fun loadFlowData(billId: String, urlMode: String, method: String) {
        requestDsl(viewModelScope, object : HttpRequestCallback<Response<List<DynamicFlowBean>>>() {
            override fun onPreExecute() {
                loading.value = true
            }

            override fun onSuccess(result: Response<List<DynamicFlowBean>>?) {
                loading.value = false
                // A null response only clears loading. Status 0 counts as success, and a null
                // result list then leaves mFlowDatas untouched; any other status shows the server
                // message.
                result?.let {
                    if (it.status == 0) {
                        it.result?.let { flowData -> mFlowDatas.value = flowData }
                    } else {
                        toastMsg.value = it.message
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                toastMsg.value = message
                loading.value = false
            }
        }) {
            // urlMode is mapped to the segment that fills common/commondc/{type}.
            val url = getUrlActionByUrlMode(urlMode)
            val mDataJson = JSONObject()
            // copyCode is read from the first entry of the stored company copy list; compCode and
            // account come from the same preference store.
            mDataJson.put("copyCode", com.welvitix.base.framework.utils.PreferenceHelper.getInstance().compCopy.copys[0].copyCode)
            mDataJson.put("compCode", com.welvitix.base.framework.utils.PreferenceHelper.getInstance().compCopy.compCode)
            mDataJson.put("account", com.welvitix.base.framework.utils.PreferenceHelper.getInstance().loginInfo.account)
            mDataJson.put("billId", billId)
            RetrofitUtil.getApiService(CommonDynamicApis::class.java)
                .getDynamicFlow(url, mDataJson.toString(), method)
        }
    }
}
