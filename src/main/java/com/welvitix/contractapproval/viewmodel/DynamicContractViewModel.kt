/*
 * Loads a server-defined dynamic form layout, fills it with one contract's data, and runs the
 * contract approval actions for both the detail and approval screens. loadListData builds the
 * request parameters, loadLayoutFromNet fetches the layout, flattens Flex containers and publishes
 * it to mLayoutData, then calls loadShowDataFromNet with the layout's schemaInfo. That data
 * response is posted to mShowData, whose observer copies field values into the layout models and
 * re-posts mLayoutData. The action methods post to fixed server methods and report through the
 * shared loading, progress and toastMsg LiveData. On success they post ListNeedRefresh on the
 * event bus and set finishActivity.
 */
package com.welvitix.contractapproval.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.ChangeDeptEmpBean
import com.welvitix.base.framework.bean.CompCopy
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.utils.ServerConfig
import com.welvitix.base.framework.utils.StringUtils
import com.welvitix.base.framework.utils.Utils
import com.welvitix.base.framework.webkt.RetrofitUtil
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.MoreAttachBean
import com.welvitix.contractapproval.bean.RejectInfoEntity
import com.welvitix.contractapproval.event.Event
import com.welvitix.contractapproval.web.DynamicConstractApis
import com.welvitix.contractapproval.web.impl.ResponseWithOther
import com.welvitix.http.OkHttpClientHelper
import com.welvitix.http.RequestParam
import com.welvitix.http.Response
import com.welvitix.http.callback.FileUploadCallback
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.lib_dynamic.model.ClientInfo
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.model.DynamicProperityModel
import com.welvitix.lib_dynamic.model.DynamicRequestParams
import com.welvitix.lib_dynamic.model.DynamicResult
import com.welvitix.lib_dynamic.model.SchemaInfo
import com.welvitix.lib_dynamic.viewmodel.DynamicViewModel

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException

/**
 * 合同详情和合同审批公用的一个vm
 */
class DynamicContractViewModel() : DynamicViewModel() {
    /**
     * Supplies contractId and bussType for the data request; when it is null, both are sent as
     * empty strings.
     */
    var contractBean: ContractListBean? = null
    /**
     * Remembered on every data request so that the no-argument refresh repeats the last schema's
     * url mode and method.
     */
    var lastSchemaInfo: SchemaInfo? = null

    /**
     * Raw data response, stored before the null and status checks, so it can hold a failed or null
     * response.
     */
    var resultOriginal: ResponseWithOther<JSONObject>? = null

    /**
     * Each value set here is pushed into the current layout models by the observer registered in
     * init.
     */
    var mShowData = MutableLiveData<JSONObject>()

    /**
     * observeForever needs no lifecycle owner, so the observer fires for every mShowData value
     * while this view model exists.
     */
    init {
        mShowData.observeForever { mainBean ->
            (mLayoutData.value as DynamicResult?)?.componentList?.let { list ->
                for (dynamicModel in list) {
                    // Flex containers hold no bound value themselves, so their child items are
                    // updated instead of the container.
                    if (dynamicModel.componentType == "Flex") {
                        dynamicModel.properties?.items?.let {
                            for (model in it) {
                                updateLayoutItemData(model, mainBean)
                            }
                        }

                    } else {
                        updateLayoutItemData(dynamicModel, mainBean)
                    }
                }
            }
            // The models were changed in place, so reassigning the same object is what makes
            // LiveData notify the layout observers again.
            mLayoutData.value = mLayoutData.value
        }
    }

    /**
     * Starts the layout load for one menu and page; the matching form data is requested once the
     * layout arrives.
     */
    fun loadListData(menuCode: String, pageCode: String) {

        // The login info is serialized and then parsed back, so userInfo gets a plain fastjson
        // JSONObject instead of the bean.
        val loginInfo = PreferenceHelper.getInstance().getLoginInfo()
        val jObject = JSON.parseObject(JSON.toJSONString(loginInfo))
        val params = DynamicRequestParams(
            userInfo = jObject,
            menuCode = menuCode,
            pageCode = pageCode,
            clientInfo = ClientInfo(Utils.getDeviceId())

        )

        // The params object is serialized to a JSON string and handed to the inherited
        // loadLayoutData.
        loadLayoutData(JSONObject.toJSONString(params))
    }

    /// 将动态表单最新的数据更新到界面模型
    private fun updateLayoutItemData(dynamicModel: DynamicModel, jObject: JSONObject) {
        // A model without properties is left untouched, because both this read and the assignment
        // below are null-safe.
        val bindField = dynamicModel.properties?.bindField
        // A missing or null entry becomes an empty string; otherwise the value's toString is used,
        // so {"amount": 12} bound to "amount" gives "12".
        dynamicModel.properties?.value = (jObject[bindField] ?: "").toString()
    }

    /**
     * 加载动态表单信息
     */
    override fun loadLayoutFromNet(params: String?) {
        // params must not be null, because the !! throws before any request is made; the string is
        // sent as the JSON request body.
        val body: RequestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), params!!)
        // requestDsl runs the block below to get the call and reports its progress through this
        // callback.
        requestDsl(viewModelScope, object : HttpRequestCallback<Response<DynamicResult>>() {
            override fun onPreExecute() {
                loading.value = true
            }

            // Ends the load on failure, so no data request follows.
            override fun onFailure(code: Int, msg: String?, throwable: Throwable?) {
                super.onFailure(code, msg, throwable)
                toastMsg.value = msg
                loading.value = false
            }

            override fun onSuccess(response: Response<DynamicResult>?) {
                response?.let {
                    // Only status 0 counts as success; any other status takes the message branch.
                    if (it.status == 0) {
                        // Two hidden Input models (isDisplay = false) are added at the end of the
                        // server's component list.
                        it.result?.componentList?.add(
                            DynamicModel(
                                "added1",
                                "Input",
                                DynamicProperityModel(isDisplay = false)
                            )

                        )
                        it.result?.componentList?.add(
                            DynamicModel(
                                "added2",
                                "Input",
                                DynamicProperityModel(isDisplay = false)
                            )

                        )
                        // Flattened before publishing, so observers and the data update see a
                        // single level of components.
                        removeFlex(it.result?.componentList)
                        // The layout is published before data is requested, so the mShowData
                        // observer finds a componentList to fill.
                        mLayoutData.value = it.result
                        // loading is left true here; the data request sets it again and clears it
                        // in its onFinish.
                        loadShowDataFromNet(it.result.schemaInfo)

                    } else {
                        // A non-zero status shows the server message and ends loading without
                        // requesting data.
                        toastMsg.value = it.message
                        loading.value = false
                    }
                }

            }
        }) {
            // The Retrofit call that requestDsl executes; body is captured from the enclosing
            // method.
            val api = RetrofitUtil.getApiService(DynamicConstractApis::class.java)
            api.getDynamicLayoutViews(body)

        }

    }

    /**
     * 去除flex布局的包裹，拍平到只有一层
     */
    private fun removeFlex(list: MutableList<DynamicModel>?) {
        // Results are collected in a separate list, because clearing or adding to list during the
        // loop would throw ConcurrentModificationException.
        val result = mutableListOf<DynamicModel>()
        list?.let {
            for (model in list) {
                if (model.componentType == "Flex") {
                    // Spacing defaults to "m" when the Flex sets none; the separator uses
                    // background colour 0.
                    val whitespace = model.properties?.whitespace ?: "m"
                    val color = 0
                    val properityModel = DynamicProperityModel(backgroundColor = color, whitespace = whitespace)

                    // One separator instance is added both before and after the children, so [A,
                    // Flex(B, C), D] becomes [A, sep, B, C, sep, D].
                    val splModel = DynamicModel(
                        "sep",
                        "SeparateLine", properties = properityModel
                    )
                    result.add(splModel)

                    // A Flex with no items still leaves its two separators in place.
                    model.properties?.items?.let {
                        for (subModel in it) {
                            result.add(subModel)
                        }
                    }
                    result.add(splModel)

                } else {
                    result.add(model)
                }
            }

        }
        // The same list instance is refilled, so any holder of this list (such as the
        // DynamicResult) sees the flattened order.
        list?.clear()
        list?.addAll(result)
    }

    /**
     *  加载动态表单数据
     */

    fun loadShowDataFromNet(schemaInfo: SchemaInfo? = lastSchemaInfo) {
        // Stored first, so a later refresh reuses this schema even if this request fails.
        lastSchemaInfo = schemaInfo
        // Chooses the service path. A null schemaInfo or urlMode "oesOpen" gives "openservice",
        // and any other urlMode gives "commonService".
        val urlDiff =
            if (schemaInfo != null && "oesOpen" != schemaInfo.urlMode) {
                "commonService"
            } else {
                "openservice"
            }

        requestDsl(viewModelScope, object :
            HttpRequestCallback<ResponseWithOther<JSONObject>>() {
            override fun onPreExecute() {
                loading.value = true
            }

            // The extra fields from `other` are merged into the data object, so form fields can
            // bind to them by key like any other field.
            override fun onSuccess(response: ResponseWithOther<JSONObject>?) {
                resultOriginal = response;
                response?.let {
                    if (it.status == 0) {
                        it.result.let { result ->

                            // 详情页面更新审批意见等信息
                            val extra = it.other

                            // Ten contract detail entries are copied under fixed keys. An existing
                            // key of the same name in result is overwritten.
                            result["contractDetailD"] = extra.contractDetailD
                            result["contractDetailE"] = extra.contractDetailE
                            result["contractDetailM"] = extra.contractDetailM
                            result["contractDetailS"] = extra.contractDetailS
                            result["contractPromise"] = extra.contractPromise
                            result["contractPart"] = extra.contractPart
                            result["contractPdf"] = extra.contractPdf
                            result["contractAttach"] = extra.contractAttach
                            result["contractRecPromise"] = extra.contractRecPromise
                            result["contractRecDetailS"] = extra.contractRecDetailS

                            // These flags use strings, "0" by default, and show whether
                            // reassigning and withdrawing are allowed.
                            reassignmentable.value = extra.reassignmentable
                            contractWithdrawBtnAble.value = extra.contractWithdraw
                            // Setting this runs the init observer, which writes the merged values
                            // into the layout.
                            mShowData.value = result
                            // The attachment list is published separately from the form fields.
                            moreAttachList.value = it.attachList

                        }

                    } else {
                        toastMsg.value = it.message
                    }
                }

            }

            override fun onFailure(code: Int, msg: String?, throwable: Throwable?) {
                super.onFailure(code, msg, throwable)
                toastMsg.value = msg
            }

            // loading is cleared here rather than in onSuccess or onFailure, so it is reset after
            // either outcome.
            override fun onFinish() {
                super.onFinish()
                loading.value = false

            }
        }) {
            // The request JSON is built inside the block, so it reads the stored company and copy
            // settings at call time.
            val jObject = JSONObject()
            // Uses the first copy's copyCode; the copys list must have at least one element or
            // get(0) throws.
            jObject["copyCode"] =
                (PreferenceHelper.getInstance().getCompCopy().copys[0] as CompCopy.CopyBean).copyCode
            jObject["compCode"] = PreferenceHelper.getInstance().getCompCopy().compCode
            jObject["contractId"] = contractBean?.contractId ?: ""
            jObject["bussType"] = contractBean?.bussType ?: ""
            // With no schemaInfo the method is sent as an empty string.
            val method = schemaInfo?.method ?: ""
            val api = RetrofitUtil.getApiService(DynamicConstractApis::class.java)
            api.getDynamicShowDatas(urlDiff, jObject.toString(), method)


        }

    }

    /**
     * Busy text shown while a request runs; an empty string means nothing to show.
     */
    var progress: MutableLiveData<String> = MutableLiveData("")
    var moreAttachList: MutableLiveData<ArrayList<MoreAttachBean>> = MutableLiveData()

    /**
     * 详情页是否可以委派
     */
    var reassignmentable: MutableLiveData<String> = MutableLiveData("0")
    /**
     * 该合同是否可以由我发起撤销
     */
    var contractWithdrawBtnAble: MutableLiveData<String> = MutableLiveData("0")
    /**
     * 委派 成功 退出页面
     */
    var finishActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Filled only when the reject-info request returns status 0.
     */
    var rejectInfo = MutableLiveData<RejectInfoEntity>()

    /**
     * 请求驳回信息
     */
    fun loadRejectPoints(contractId: String, bussType: String) {
        // Unlike the data load, this request sets and clears loading and progress itself.
        loading.value = true
        progress.value = "加载驳回信息"

        val param = RequestParam()
        val json = org.json.JSONObject()
        val url = ServerConfig.buildInstance().fullCommonUrl
        // Company and copy codes come from the login service here, while the data and approve
        // requests read them from PreferenceHelper.
        val mLoginInfo = LoginServiceImp.getInstance().loginInfo
        try {
            json.put("compCode", mLoginInfo.compCode)
            json.put("copyCode", mLoginInfo.copyCode)
            json.put("contractId", contractId)
            json.put("bussType", bussType)

        } catch (e: JSONException) {
            // A JSON put failure is only printed; the request is still sent with whatever fields
            // were added.
            e.printStackTrace()
        }
        // Every action in this class posts the same three parameters, "method", "valid" and
        // "data"; only the method name and data fields differ.
        param.addParam("method", "pactPayment_openService_approveRejectNoteBO_bo")
            .addParam("valid", 12).addParam("data", json.toString())
        OkHttpClientHelper.getInstance().post(
            url,
            param,
            object : HttpRequestCallback<Response<RejectInfoEntity>>() {
                // loading and progress are reset before the status check, so both success and
                // error status end the busy state.
                override fun onSuccess(response: Response<RejectInfoEntity>) {
                    loading.setValue(false)
                    progress.setValue("")
                    if (response.status == 0) {
                        rejectInfo.value = response.result
                    } else {
                        toastMsg.value = response.message
                    }
                }

                // Only the base failure handling runs; no toast is set here.
                override fun onFailure(code: Int, msg: String, throwable: Throwable) {
                    super.onFailure(code, msg, throwable)
                    loading.setValue(false)
                    progress.setValue("")
                }

            })
    }

    /**
     * 委派
     */
    fun delegateEmp(
        changeDeptEmpBean: ChangeDeptEmpBean,
        contractListBean: ContractListBean
    ) {
        // Reassigns the contract to the chosen employee. On success the list is refreshed and the
        // screen is asked to close.
        loading.value = true
        progress.value = "正在提交数据"
        val param = RequestParam()
        val json = org.json.JSONObject()
        val url = ServerConfig.buildInstance().fullCommonUrl
        try {
            // busKey is the contract id, and remark is always sent empty.
            json.put("busKey", contractListBean.contractId)
            json.put("remark", "")
            json.put("referUserCode", changeDeptEmpBean.code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        param.addParam("method", "pactPayment_openService_approveReAssignBO_bo")
            .addParam("valid", 12).addParam("data", json.toString())
        OkHttpClientHelper.getInstance().post(
            url,
            param,
            object : HttpRequestCallback<Response<Any>>() {
                override fun onSuccess(response: Response<Any>) {
                    loading.setValue(false)
                    progress.setValue("")
                    if (response.status == 0) {
                        toastMsg.value = "委派成功"
                        // Other screens learn of the change through the event bus; finishActivity
                        // tells this screen to close.
                        BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                        finishActivity.value = true
                    } else {
                        toastMsg.value = response.message
                    }
                }

                override fun onFailure(code: Int, msg: String, throwable: Throwable) {
                    super.onFailure(code, msg, throwable)
                    loading.setValue(false)
                    progress.setValue("")
                }
            })
    }

    /**
     * 撤回
     */
    fun approveRollBack(
        contractListBean: ContractListBean
    ) {
        // Withdraws the contract's approval, identified by contractId and bussType; null values
        // are sent as empty strings.
        loading.value = true
        progress.value = "正在撤回..."
        val param = RequestParam()
        val json = org.json.JSONObject()
        val url = ServerConfig.buildInstance().fullCommonUrl
        try {
            json.put("contractId", contractListBean.contractId ?: "")
            json.put("bussType", contractListBean.bussType ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        param.addParam("method", "pactPayment_openService_approveRollBackBO_bo")
            .addParam("valid", 12).addParam("data", json.toString())
        OkHttpClientHelper.getInstance().post(
            url,
            param,
            object : HttpRequestCallback<Response<Any>>() {
                override fun onSuccess(response: Response<Any>) {
                    loading.setValue(false)
                    progress.setValue("")
                    if (response.status == 0) {
                        toastMsg.value = "撤回成功"
                        BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                        finishActivity.value = true
                    } else {
                        toastMsg.value = response.message
                    }
                }

                override fun onFailure(code: Int, msg: String, throwable: Throwable) {
                    super.onFailure(code, msg, throwable)
                    loading.setValue(false)
                    progress.setValue("")
                }
            })
    }

    /**
     * 加签
     */
    fun addSighEmp(
        code: String,
        contractListBean: ContractListBean
    ) {
        // Adds a signer by the given user code; the body matches delegateEmp and changesEmp except
        // for the method name.
        loading.value = true
        progress.value = "正在提交数据"

        val param = RequestParam()
        val json = org.json.JSONObject()
        val url = ServerConfig.buildInstance().fullCommonUrl
        try {
            json.put("busKey", contractListBean.contractId)
            json.put("remark", "")
            json.put("referUserCode", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        param.addParam("method", "pactPayment_openService_approveAddsignBO_bo")
            .addParam("valid", 12).addParam("data", json.toString())
        OkHttpClientHelper.getInstance().post(
            url,
            param,
            object : HttpRequestCallback<Response<Any>>() {
                override fun onSuccess(response: Response<Any>) {
                    loading.setValue(false)
                    progress.setValue("")
                    if (response.status == 0) {
                        toastMsg.value = "加签成功"
                        BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                        finishActivity.value = true
                    } else {
                        toastMsg.value = response.message
                    }
                }

                override fun onFailure(code: Int, msg: String, throwable: Throwable) {
                    super.onFailure(code, msg, throwable)
                    loading.setValue(false)
                    progress.setValue("")
                }
            })
    }


    /**
     * 改派
     */
    fun changesEmp(
        changeDeptEmpBean: ChangeDeptEmpBean,
        contractListBean: ContractListBean
    ) {
        // Same request body as delegateEmp, but posted to the approveAssign method.
        loading.value = true
        progress.value = "正在提交数据"

        val param = RequestParam()
        val json = org.json.JSONObject()
        val url = ServerConfig.buildInstance().fullCommonUrl
        try {
            json.put("busKey", contractListBean.contractId)
            json.put("remark", "")
            json.put("referUserCode", changeDeptEmpBean.code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        param.addParam("method", "pactPayment_openService_approveAssignBO_bo")
            .addParam("valid", 12).addParam("data", json.toString())
        OkHttpClientHelper.getInstance().post(
            url,
            param,
            object : HttpRequestCallback<Response<Any>>() {
                override fun onSuccess(response: Response<Any>) {
                    loading.setValue(false)
                    progress.setValue("")
                    if (response.status == 0) {
                        toastMsg.value = "改派成功"
                        BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                        finishActivity.value = true
                    } else {
                        toastMsg.value = response.message
                    }
                }

                override fun onFailure(code: Int, msg: String, throwable: Throwable) {
                    super.onFailure(code, msg, throwable)
                    loading.setValue(false)
                    progress.setValue("")
                }
            })
    }

    /**
     * 审批：同意或驳回
     */
    fun approve(
        actionBean: ApproveActionBean,
        contractListBean: ContractListBean?,
        rejectNoteId: String = "",
        rejectOperation: String = ""
    ) {
        viewModelScope.launch { }
        // approve signals busy only through progress; loading is set false only when the response
        // body is empty.
        val callback: FileUploadCallback = object : FileUploadCallback() {
            override fun onFailure(tag: Int, message: String?, e: Exception?) {
                super.onFailure(tag, message, e)
                toastMsg.value = message
                progress.setValue("")
            }

            override fun onSuccess(t: String?) {
                // An empty body shows a fixed error toast and stops before parsing.
                if (TextUtils.isEmpty(t)) {
                    loading.setValue(false)
                    toastMsg.setValue("接口返回空，请联系系统管理员")
                    return
                }
                var response: Response<String>
                try {
                    // The raw body is parsed here because the upload callback returns a string
                    // rather than a typed Response.
                    response = JSON.parseObject(
                        t,
                        object : TypeReference<Response<String>>() {})
                } catch (e: com.alibaba.fastjson.JSONException) {
                    // A parse failure becomes status -1 with the parser message, so it falls into
                    // the error branch below.
                    response = Response()
                    response.status = -1;
                    response.message = "数据解析失败" + e.message

                }
                if (response.status == 0) {
                    progress.setValue("")
                    toastMsg.value =
                        if ("YES" == actionBean.approveAction) "已同意" else "已驳回"
                    BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                    finishActivity.value = true
                } else {
                    toastMsg.value = response.message
                    progress.setValue("")
                }
            }

            // Upload progress is ignored; only the text set in onPreExecute is shown.
            override fun onProgress(tag: String?, total: Long, sum: Long) {}
            override fun onPreExecute() {
                super.onPreExecute()
                progress.setValue("正在提交数据")
            }
        }
        val mLoginInfo = PreferenceHelper.getInstance()
        val param = RequestParam()
        // Approvals go to the upload URL, because a file may be attached to the request.
        val urlCommonUpload = ServerConfig.buildInstance().fullCommonUploadUrl
//请求方法

        param.addParam(
            "method",
            "pactPayment_openService_approveActionBO_bo"
        )
//参数列表
        val json = org.json.JSONObject()
        try {
            // Same precondition as the data request: at least one copy must be stored.
            json.put(
                "copyCode",
                (mLoginInfo.getCompCopy().getCopys().get(0) as CompCopy.CopyBean).getCopyCode()
            )
            json.put("compCode", mLoginInfo.getCompCopy().getCompCode())
            json.put("contractId", contractListBean?.contractId ?: "")
            json.put("bussType", contractListBean?.bussType ?: "")
            json.put("approveAction", actionBean.approveAction)
            json.put("approveInfo", actionBean.approveInfo)
            // Both reject fields default to empty strings, which is what an approval without a
            // rejection sends.
            json.put("rejectNoteId", rejectNoteId)
            json.put("rejectOperation", rejectOperation)
            json.put("referUserCode", actionBean.code)
            // The whole request JSON, including approveInfo, is written to the log.
            Logger.d(json.toString())
        } catch (e: JSONException) {
        }
        param.addParam(
            "data",
            json.toString()
        )
        // handInfo is treated as a file path and attached as "files" only when it is non-empty.
        if (!StringUtils.isNullOrEmpty(actionBean.handInfo)) {
            param.addParam("files", File(actionBean.handInfo))
        }
        OkHttpClientHelper.getInstance().uploads(urlCommonUpload, param, callback);
    }

    /**
     * 刷新界面数据
     */
    fun loadShowDataFromNet() {
        // A call with no arguments resolves to this overload rather than the default-parameter
        // one, and re-requests data with the stored schema.
        loadShowDataFromNet(lastSchemaInfo)
    }


}
