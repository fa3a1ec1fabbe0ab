/*
 * Drives a server-described page in two stages: loadListData builds a request from the saved login
 * info and device id and hands it to the inherited loadLayoutData, and the overridden
 * loadLayoutFromNet posts it, flattens Flex containers, caches the layout, collects schema params
 * and then fetches the page data. Fetched data lands in mShowData, whose permanent observer
 * rebuilds the component list by binding data fields into a deep copy of the cached layout and
 * publishes it through mLayoutData. Paging state lives in currentPageNum and the inherited
 * adapter's load-more flags, and later pages are appended to the CardList array already held in
 * mShowData. requestApprove sends an action on a bill as an upload and reports through progress,
 * toastMsg and needActivityFinish.
 */
package com.welvitix.base.framework.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonObject
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.utils.ServerConfig
import com.welvitix.base.framework.utils.Utils
import com.welvitix.base.framework.utils.deepCopy
import com.welvitix.base.framework.webkt.CommonDynamicApis
import com.welvitix.base.framework.webkt.RetrofitUtil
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
import com.welvitix.lib_dynamic.viewmodel.DynamicViewModel

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException

class CommonDynamicViewModel : DynamicViewModel() {
    /**
     * Layout as last received, already flattened by removeFlex; every data refresh copies from it,
     * so it must be set before mShowData changes.
     */
    var mCachedLayoutData = MutableLiveData<DynamicResult>()

    /**
     * Raw page data keyed by component id or bind field; each assignment, even of the same object,
     * triggers processDataToCompnents through the observer set up in init.
     */
    var mShowData = MutableLiveData<JSONObject>()

    var progress = MutableLiveData<String>("")

    /**
     * When non-null, this model is pinned first, followed by a divider, on every rebuild.
     */
    var passedData: DynamicModel? = null
    var savedPageCode: String? = "C01"
    var savedMenuCode: String? = null
    /**
     * Rows of the last non-empty CardList array bound, in display order.
     */
    var mShowDataJsons = ArrayList<JSONObject>()
    /**
     * One-based page of the last data request: reset to 1 on a fresh load, pre-incremented for
     * each load-more.
     */
    private var currentPageNum = 1
    var needActivityFinish = MutableLiveData<Boolean>(false)
    //extra parameters taken from the schema info of the layout
    var extraParamsForData: HashMap<String, String>? = null

    init {
        // observeForever has no lifecycle owner, so the layout is rebuilt on every value for as
        // long as this view model lives.
        mShowData.observeForever { mainBean ->
            processDataToCompnents(mainBean)
        }
        adapter.setEnableLoadMore(true)
    }

    /**
     * Each CardList becomes one deep-copied card per row of mainBean's array under its
     * componentId, with header, labels, content items and footer filled from that row; Flex
     * children and other components are bound against the whole mainBean. Non-CardList models are
     * the cached objects themselves, so their values change in place.
     */
    private fun processDataToCompnents(mainBean: JSONObject) {
        // The copy keeps schema info and other fields; only its componentList is replaced below.
        val newData = mCachedLayoutData.value?.deepCopy()
        val componentModels = ArrayList<DynamicModel>()
        mCachedLayoutData.value?.componentList?.forEach { model ->
            //card list
            if (model.componentType == "CardList") {
                val jsonArray = mainBean.getJSONArray(model.componentId)
                // A missing or empty array drops the CardList from the output, so a page without
                // rows shows no card.
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    mShowDataJsons.clear()
                    for (jsonObject in jsonArray) {
                        mShowDataJsons.add(jsonObject as JSONObject)
                        // A separate copy per row keeps each card's values apart, so three rows
                        // give three cards; rows whose copy or properties are null are skipped.
                        val properties = model.deepCopy() ?: continue
                        if (properties.properties == null) continue
                        properties.properties?.header?.apply {
                            value = jsonObject.get(bindField)?.toString() ?: ""
                        }
                        properties.properties?.header?.labels?.forEach {
                            it.labelValue = (jsonObject.get(it.labelBindField).toString())
                        }
                        properties.properties?.content?.items?.forEach {
                            updateLayoutItemData(it, jsonObject)
                        }
                        properties.properties?.footer?.apply {
                            value = jsonObject.get(bindField)?.toString() ?: ""
                        }
                        componentModels.add(properties)
                    }
                }
            } else if (model.componentType == "Flex") {
                model.properties?.items?.forEach { itemInFlex ->
                    updateLayoutItemData(itemInFlex, mainBean)
                }
                componentModels.add(model)
            } else {
                updateLayoutItemData(model, mainBean);
                componentModels.add(model)
            }
        }
        // Two inserts at index 0 leave passedData first and the divider second; the divider's
        // whitespace falls back to "m".
        passedData?.let {
            val tmpDivider = DynamicModel("tmpDivider", "SeparateLine", DynamicProperityModel(whitespace = it.properties?.whitespace ?: "m"))
            componentModels.add(0, tmpDivider)
            componentModels.add(0, it)
        }
        newData?.apply {
            componentList = componentModels
        }
        mLayoutData.value = newData
    }

    /**
     * Writes the string form of the field named by bindField into value, or an empty string when
     * that field is absent or null.
     */
    private fun updateLayoutItemData(it: DynamicModel, jsonObject: JSONObject) {
        val bindField = it.properties?.bindField
        it.properties?.apply {
            value = jsonObject.get(bindField)?.toString() ?: ""
        }
    }

    /**
     * The defaults reuse the last codes, so a call without arguments reloads the same page; login
     * info is serialized and reparsed to become a fastjson object.
     */
    fun loadListData(menuCode: String? = savedMenuCode, pageCode: String? = savedPageCode) {
        savedMenuCode = menuCode
        savedPageCode = pageCode
        val loginInfo = PreferenceHelper.getInstance().loginInfo
        val obj = JSON.parseObject(JSON.toJSONString(loginInfo))
        val clientInfo = ClientInfo(Utils.getDeviceId())
        val dynamicRequestParams = DynamicRequestParams(obj, menuCode, pageCode, clientInfo = clientInfo)
        val jsStr = JSONObject.toJSONString(dynamicRequestParams)
        loadLayoutData(jsStr)
    }

    override fun loadLayoutFromNet(jsStr: String?) {
        // A null jsStr is sent as an empty body.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsStr ?: "")
        val callback: HttpRequestCallback<Response<DynamicResult?>?> = object : HttpRequestCallback<Response<DynamicResult?>?>() {
            public override fun onPreExecute() {
                loading.value = true
            }

            public override fun onSuccess(result: Response<DynamicResult?>?) {
                result?.apply {
                    // Order matters: flattening precedes caching so the cache holds no Flex, and
                    // schema params are collected before the data request that sends them. loading
                    // stays true here because the data request's onFinish clears it.
                    if (status == 0) {
                        removeFlex(result.result?.componentList)
                        mCachedLayoutData.value = result.result
                        addExtraParams(result.result)

                        loadShowDataFromNet()
                    } else {
                        toastMsg.value = result.message
                        loading.value = false
                    }
                }
            }


            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                toastMsg.value = message
                loading.value = false
            }
        }
        requestDsl(viewModelScope, callback) {
            RetrofitUtil.getApiService(CommonDynamicApis::class.java).getDynamicLayoutViews(body)
        }
    }

    /**
     * Entries accumulate across layouts, so keys from an earlier schema remain. Every double quote
     * is removed from the string form, so a value printed as "A1" in quotes becomes A1.
     */
    private fun addExtraParams(result: DynamicResult?) {
        result?.schemaInfo?.params?.let { originalParams ->
            for (key in originalParams.keys) {
                val value = originalParams[key]
                if (extraParamsForData == null) {
                    extraParamsForData = HashMap()
                }
                extraParamsForData?.put(key, value.toString().replace("\"", ""))
            }
        }
    }

    //move flex items from original to the root
    private fun removeFlex(addedList: MutableList<DynamicModel>?) {
        // Each top-level Flex is replaced by a separator, its items, then the same separator
        // instance again; for example [A, Flex(B, C), D] becomes [A, sep, B, C, sep, D]. The list
        // is cleared and refilled in place, so the caller's reference sees the result.
        val list: MutableList<DynamicModel> = ArrayList()
        addedList?.forEach { model ->
            if (model.componentType == "Flex") {
                val separateLine = DynamicModel(
                        "sep", "SeparateLine", DynamicProperityModel(whitespace = model?.properties?.whitespace
                        ?: "m"))
                list.add(separateLine)
                model?.properties?.items?.let {
                    for (flexItem in it) {
                        list.add(flexItem)
                    }
                }
                list.add(separateLine)
            } else {
                list.add(model)
            }
        }
        addedList?.clear()
        addedList?.addAll(list)
    }

    @JvmOverloads
    fun loadShowDataFromNet(keyword: String? = "", loadMore: Boolean = false) {
        // "openservice" is used when there is no schema info or its urlMode is "oesOpen"; any
        // other urlMode selects "commonService".
        var urlMode = "openservice"
        val cachedSchemaInfo = mCachedLayoutData.value?.schemaInfo
        if (cachedSchemaInfo != null && cachedSchemaInfo.urlMode != "oesOpen") {
            urlMode = "commonService"
        }
        // Page size comes from the first CardList's pageInfo, default 20, and serves both the
        // request and end-of-data detection.
        val pageSize = mCachedLayoutData.value?.componentList?.firstOrNull { it.componentType == "CardList" }?.properties?.content?.pageInfo?.pageSize ?: 20

        //init adapter for loading first time
        if (!loadMore) {
            adapter.setEnableLoadMore(true)
            currentPageNum = 1
        }
        val fixedPageSize = pageSize
        val mContainerCallback: HttpRequestCallback<Response<JsonObject?>?> = object : HttpRequestCallback<Response<JsonObject?>?>() {
            public override fun onPreExecute() {
                loading.value = true
            }

            public override fun onSuccess(result: Response<JsonObject?>?) {
                result?.apply {
                    if (status == 0) {
                        if (loadMore) {
                            adapter.loadMoreComplete()
                            getDataBindKey()?.let { dataBindKey ->
                                val ori = mShowData.value?.getJSONArray(dataBindKey)
                                val newData = JSON.parseObject(result.result.toString(), JSONObject::class.java)
                                if (newData != null) {
                                    val newArray = newData.getJSONArray(dataBindKey)
                                    // An empty page ends load-more at once; a short page, say 7
                                    // rows with page size 20, is appended and then ends it.
                                    if (newArray == null || newArray.size == 0) {
                                        adapter.loadMoreEnd()
                                    } else {
                                        ori?.addAll(newArray)
                                        mShowData.value?.put(dataBindKey, ori)
                                        // Reassigning the same object notifies the observer, which
                                        // rebuilds the cards from the merged array.
                                        mShowData.value = mShowData.value
                                        if (newArray.size < fixedPageSize) {
                                            adapter.loadMoreEnd()
                                        }
                                    }
                                }
                            }
                        } else {
                            // A fresh load replaces the data wholesale instead of merging.
                            val data = JSON.parseObject(result.result.toString(), JSONObject::class.java)
                            mShowData.value = data
                        }
                    } else {
                        toastMsg.value = result.message
                        if (loadMore) {
                            adapter.loadMoreFail()
                        }
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                toastMsg.value = message
                if (loadMore) {
                    adapter.loadMoreFail()
                }
            }

            // Runs after success and failure alike, so loading is cleared in both cases.
            public override fun onFinish() {
                super.onFinish()
                loading.value = false
            }
        }
        requestDsl(viewModelScope, mContainerCallback, {
            //get method from schema info
            val schemaInfo = mCachedLayoutData.value?.schemaInfo
            val method = schemaInfo?.method ?: ""
            val params = JSONObject()
            // Company and copy codes come from the stored company info, using its first copy
            // entry.
            params.put("copyCode", PreferenceHelper.getInstance().compCopy.copys[0].copyCode)
            params.put("compCode", PreferenceHelper.getInstance().compCopy.compCode)
            params.put("account", PreferenceHelper.getInstance().loginInfo.account)
            params.put("keywords", keyword)
            // The counter moves when this block runs: after page 1, the first load-more sends 2
            // and the next sends 3.
            val pageNum = if (loadMore) (++currentPageNum) else 1
            params.put("pageNum", pageNum)
            params.put("pageSize", fixedPageSize)
            // Added after the fixed fields, so a schema key with the same name, such as pageSize,
            // replaces the fixed value.
            extraParamsForData?.apply {
                for (entry in entries) {
                    params.put(entry.key, entry.value)
                }
            }
            RetrofitUtil.getApiService(CommonDynamicApis::class.java).getDynamicShowDatas(urlMode, params.toString(), method)
        })
    }

    /**
     * get bind key of data: the component id of the first card list in the cached layout
     */
    private fun getDataBindKey() = mCachedLayoutData.value?.takeUnless { it.componentList.isNullOrEmpty() }
            ?.componentList?.firstOrNull { it.componentType == "CardList" }?.run {
                componentId
            }

    /**
     * Handles the requestApprove upload: clears progress, shows an error toast when the body is
     * empty, and on status 0 shows a success toast, posts a list-refresh event and sets
     * needActivityFinish.
     */
    var callback: FileUploadCallback = object : FileUploadCallback() {


        override fun onProgress(tag: String, total: Long, sum: Long) {

        }

        override fun onSuccess(result: String) {
            progress.setValue("")
            if (TextUtils.isEmpty(result)) {
                toastMsg.value = "操作失败，返回数据为空"
                return
            }
            val response: Response<*> = JSON.parseObject(result, Response::class.java)
            if (response.status == 0) {
                toastMsg.value = "操作成功"
                BaseApplication.getEventBus().post(EventObjects.OnDynamicListNeedRefresh())
                needActivityFinish.value = true
            } else {
                toastMsg.value = response.message
            }
        }

        override fun onFailure(code: Int, message: String, exception: Exception) {
            super.onFailure(code, message, exception)
            progress.setValue("")
            toastMsg.value = message
        }
    }

    /**
     * The URL is chosen case-insensitively: "oesOpen" takes fullCommonUrl, "oesOpenFile" the
     * upload URL, and anything else, null included, the session URL.
     */
    fun requestApprove(actionType: String, billId: String, method: String?, urlMode: String?, note: String?) {
        progress.value = "正在请求"
        val instance = ServerConfig.buildInstance()
        var urlStr = instance.fullCommonSessionUrl
        if ("oesOpen".equals(urlMode, true)) {
            urlStr = instance.fullCommonUrl
        } else if ("oesOpenFile".equals(urlMode, true)) {
            urlStr = instance.fullCommonUploadUrl
        }
        val preferenceHelper = PreferenceHelper.getInstance()
        val jsoData = org.json.JSONObject()
        try {
            jsoData.put("actionType", actionType)
                    .put("billId", billId)
                    .put("account", preferenceHelper.loginInfo.account)
                    .put("copyCode", preferenceHelper.loginInfo.copyCode)
                    .put("compCode", preferenceHelper.loginInfo.compCode)
                    .put("note", note)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val param = RequestParam()
        // The action data travels as a JSON string inside the form parameters, next to the method
        // and the fixed boid and valid entries.
        param.addParam("boid", "").addParam("method", method).addParam("valid", 12.0).addParam("data", jsoData.toString())
        OkHttpClientHelper.getInstance().uploads(urlStr, param, callback)
    }
}
