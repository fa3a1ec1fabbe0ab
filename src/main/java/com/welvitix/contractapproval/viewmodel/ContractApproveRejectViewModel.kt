/*
 * Requests reject information for one contract and exposes it to observers, setting the shared
 * loading flag around the call. The data parameter is a JSON string holding the logged-in user's
 * compCode and copyCode plus the contract id and business type. The request is posted to the
 * common service URL with a fixed method name. The reply either fills rejectInfo or sends its
 * message to toastMsg.
 */
package com.welvitix.contractapproval.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.utils.ServerConfig
import com.welvitix.contractapproval.bean.RejectInfoEntity
import com.welvitix.http.OkHttpClientHelper
import com.welvitix.http.RequestParam
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import org.json.JSONException
import org.json.JSONObject

class ContractApproveRejectViewModel :BaseViewModel2(){
     var rejectInfo = MutableLiveData<RejectInfoEntity>()

    fun loadRejectPoints(contractId: String,bussType: String) {
        loading.value = true
        val param = RequestParam()
        val dataJson  = JSONObject()
        val httpUrl = ServerConfig.buildInstance().getFullCommonUrl()
        val userInfo = LoginServiceImp.getInstance().getLoginInfo()

        // A JSONException is only printed, so the request still goes out with whatever fields were
        // put before the failure.
        try {
            dataJson.put("compCode",userInfo.compCode)
            dataJson.put("copyCode",userInfo.copyCode)
            dataJson.put("contractId",contractId)
            dataJson.put("bussType",bussType)
        }catch (e: JSONException){
            e.printStackTrace()
        }
        param.addParam("method","pactPayment_openService_approveRejectNoteBO_bo")
            .addParam("valid",12)
            .addParam("data",dataJson.toString())
        OkHttpClientHelper.getInstance().post(httpUrl,param, object :HttpRequestCallback<Response<RejectInfoEntity>>(){
            override fun onSuccess(result: Response<RejectInfoEntity>) {
                loading.value = false
                // Only status 0 counts as success. Loading is cleared first, whichever branch
                // runs.
                if (result.status ==0){
                    rejectInfo.value = result.result
                }else{
                    toastMsg.value = result.message
                }
            }

            // After the base implementation runs, only the loading flag is reset, and rejectInfo
            // keeps its previous value.
            override fun onFailure(code: Int, message: String, e: Throwable) {
                super.onFailure(code, message, e)
                loading.value = false
            }
        })
    }

}
