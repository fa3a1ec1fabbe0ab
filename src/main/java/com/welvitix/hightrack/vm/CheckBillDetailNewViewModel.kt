/*
 * Holds the state for one check bill's equipment list: it loads rows from the server into
 * mCachedDataList and publishes either that list or a filtered list through mDataList. Barcodes
 * arrive from the event bus in inputBarCode, and processScanCode then adds one to the matching
 * row's accepted amount, marks the row changed and reapplies the last filter. submit sends only
 * the changed rows and, on success, tells the screen to close and posts a refresh event. The event
 * bus subscription lasts from the owner's ON_CREATE to its ON_DESTROY, so this view model must be
 * added as an observer of that lifecycle.
 */
package com.welvitix.hightrack.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.CompCopy
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.utils.Utils
import com.welvitix.base.framework.webkt.RetrofitUtil
import com.welvitix.hightrack.Constants
import com.welvitix.hightrack.adapter.CheckBillDetailEquipAdapter
import com.welvitix.hightrack.bean.CheckBillEquipBean
import com.welvitix.hightrack.bean.CheckDetailListBean
import com.welvitix.hightrack.event.OttoEvent
import com.welvitix.hightrack.web.IHighTrackApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.lib_mvvm.viewmodel.BaseViewModel
import com.welvitix.libs.utils.StringUtils
import java.math.BigDecimal

class CheckBillDetailNewViewModel : BaseViewModel(), LifecycleEventObserver {

    val mAdapter = CheckBillDetailEquipAdapter()
    val mDataList = MutableLiveData<List<CheckBillEquipBean>?>()

    /**
     * The full, unfiltered rows. With no filter key, mDataList holds this same list object, so
     * edits to a bean show in both.
     */
    var mCachedDataList = ArrayList<CheckBillEquipBean>()
    /**
     * Stored so that calling filteLocal() with no argument, as a scan does, reapplies the filter
     * now in use.
     */
    private var lastFilterKey: String? = null

    val mNeedBack = MutableLiveData<Boolean>()

    val inputBarCode = MutableLiveData<String?>()

    /**
     * Replaces the cache with the server's delivery list and publishes it without reapplying
     * lastFilterKey.
     */
    fun loadDataFromNet(checkId: String) {
        requestDsl(
            viewModelScope,
            object : HttpRequestCallback<Response<CheckDetailListBean>>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    loading.value = true
                }

                override fun onSuccess(response: Response<CheckDetailListBean>?) {
                    response?.let {
                        if (it.status == 0) {
                            // The cache is cleared before adding, so a reload never duplicates
                            // rows. A null deliveryList leaves the cache empty.
                            mCachedDataList.clear()
                            it.result.deliveryList?.let {
                                mCachedDataList.addAll(it)
                            }
                            // Every row's count is reset, so scanning starts from zero after each
                            // load.
                            mCachedDataList.onEach {
                                it.acceptAmount = "0.00"
                            }
                            mDataList.value = mCachedDataList
                        } else {
                            toastMsg.value = it.message
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    super.onFailure(code, message, e)
                    toastMsg.value = message
                }

                override fun onFinish() {
                    super.onFinish()
                    loading.value = false
                    // The adapter's empty view is turned on only once the first request has ended,
                    // whether it succeeded or failed.
                    mAdapter.isUseEmpty(true)
                }
            }
        ) {
            val json = JSONObject().apply {
                // Reads the first company copy, so copys must hold at least one CompCopy.CopyBean.
                put(
                    "copyCode",
                    (PreferenceHelper.getInstance().compCopy.copys[0] as CompCopy.CopyBean).copyCode
                )
                put("compCode", PreferenceHelper.getInstance().compCopy.compCode)
                put("account", PreferenceHelper.getInstance().loginInfo.account)
                put("checkId", checkId)
                put("keywords", "")

            }
            // The second argument names the server business object that runs the query.
            RetrofitUtil
                .getApiService(IHighTrackApi::class.java)
                .getCheckBillDetailEquips(
                    json.toString(),
                    "storeManager_mateDeliveryMain_QueryMateDeliveryDetailListBO_bo"
                )
        }
    }

    @Subscribe
    fun parseInputBarcode(event: OttoEvent.ParseInputBarcode) {
        // Barcodes typed for other screens are ignored by their target. PDA scans below are taken
        // with no target check.
        if (event.target == Constants.InputBarcodeTarget.CHECK_BILL_DETAIL_NEW) inputBarCode.value = event.barcode
    }

    @Subscribe
    fun onPdaReceive(event: EventObjects.OnPdaReceivedEvent) {
        inputBarCode.value = event.dataString
    }

    /**
     * An empty or null key shows the whole cache. The default lets callers reapply the current
     * key.
     */
    fun filteLocal(key: String? = lastFilterKey) {
        lastFilterKey = key
        if (key.isNullOrEmpty()) {
            mDataList.value = mCachedDataList
        } else {
            Utils.filteLocal(mCachedDataList, key)
                .run { mDataList.value = this }
        }
    }

    /**
     * Returns the row's index in the list now shown. It returns -1 if the barcode is unknown or
     * the row is filtered out.
     */
    fun processScanCode(result: String): Int {
        val bean = mCachedDataList.firstOrNull {
            it.barCode == result
        }
        if (bean == null) {
            toastMsg.value = "无此条形码材料"
            return -1
        }
        // A row whose accepted amount has reached its acceptable amount is full. Example: with
        // canAcceptAmount "3", scans move the count from "0.00" to "1.00", "2.00" and "3.00", and
        // a fourth scan lands here. With "2.5", the third scan stops at 2.5 because of min.
        if (BigDecimal(StringUtils.floatLeftTwoUp(bean.acceptAmount)) ==
            BigDecimal(
                StringUtils.floatLeftTwoUp(
                    bean.canAcceptAmount
                )
            )
        ) {
            toastMsg.value = "已扫描，请勿重复扫描"
        } else {
            // one more accepted, capped at the acceptable amount
            bean.acceptAmount = (BigDecimal(bean.acceptAmount).add(BigDecimal.ONE).min(
                BigDecimal(bean.canAcceptAmount)
            )).toPlainString()
            // a counted row is sent on submit, as a row edited by hand is
            bean.changed = true
            filteLocal()
        }
        // Read after filteLocal so that the index matches the refreshed list. A repeat scan does
        // not refresh the list.
        return mDataList.value?.indexOf(bean) ?: -1
    }

    fun hasChangedDatas(): Boolean {
        return mCachedDataList.any {
            it.changed
        }
    }

    /**
     * Rows changed by scanning or by hand. submit sends only these, each with its accepted amount
     * as checkedCount.
     */
    fun getAllChangedDatas(): List<CheckBillEquipBean> {
        return mCachedDataList.filter { it.changed }
    }

    fun submit(checkId: String) {
        requestDsl(
            viewModelScope,
            object : HttpRequestCallback<Response<String>>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    loading.value = true
                }

                override fun onSuccess(response: Response<String>?) {
                    response?.let {
                        if (it.status == 0) {
                            toastMsg.value = "提交成功"
                            // mNeedBack asks the screen to close. The bus event lets check lists
                            // reload with the new counts.
                            mNeedBack.value = true
                            BaseApplication.getEventBus().post(OttoEvent.CheckListNeedRefresh())
                        } else {
                            toastMsg.value = it.message
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    super.onFailure(code, message, e)
                    toastMsg.value = message
                }

                override fun onFinish() {
                    super.onFinish()
                    loading.value = false
                }
            }
        ) {
            // Built when the request runs, so it includes every change made up to that point.
            val changedDatas = getAllChangedDatas().map {
                JSONObject().apply {
                    put("detailId", it.detailId)
                    put("invId", it.invId)
                    put("checkedCount", it.acceptAmount)
                }
            }
            val json = JSONObject().apply {
                put(
                    "copyCode",
                    (PreferenceHelper.getInstance().compCopy.copys[0] as CompCopy.CopyBean).copyCode
                )
                put("compCode", PreferenceHelper.getInstance().compCopy.compCode)
                put("account", PreferenceHelper.getInstance().loginInfo.account)
                put("checkId", checkId)
                put("invList", changedDatas)
            }
            RetrofitUtil
                .getApiService(IHighTrackApi::class.java)
                .submitCheckBillDetailEquips(
                    json.toString(),
                    "storeManager_mateDeliveryMain_CommitMateDeliveryMainBO_bo"
                )
        }
    }

    /**
     * Register and unregister are paired with the owner's create and destroy events. Any exception
     * from unregister is ignored, for example when this object was never registered.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            BaseApplication.getEventBus().register(this)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            try {
                BaseApplication.getEventBus().unregister(this)
            } catch (e: Exception) {
            }
        }
    }
}
