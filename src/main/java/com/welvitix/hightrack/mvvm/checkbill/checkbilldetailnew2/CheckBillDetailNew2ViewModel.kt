/*
 * Loads one check bill and its items, lets the screen narrow the items by search text and changed
 * status, and finds scanned barcodes in the visible list. It also recalculates the total accepted
 * quantity and submits or stores the bill. loadCheckBill must succeed first, because it fills
 * resource and details, which every later step reads. applyFilters publishes the visible subset to
 * detailsResource, and scan positions are indexes into that subset. The Otto event bus delivers
 * barcode input between ON_CREATE and ON_DESTROY.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.CheckBillNew2DetailBean
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.utils.Utils
import com.welvitix.hightrack.Constants
import com.welvitix.hightrack.data.repository.FtHighTrackRepository
import com.welvitix.hightrack.event.OttoEvent
import com.welvitix.libs.utils.StringUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class CheckBillDetailNew2ViewModel @Inject constructor(
    private val repository: FtHighTrackRepository
) : BaseViewModel2() {
    val resource = MutableLiveData<Resource<CheckBillNew2Bean?>>()  //单据明细数据
    val detailsResource = MutableLiveData<Resource<List<CheckBillNew2DetailBean>?>>()  //明细列表数据

    /**
     * Shared by checkBillSubmit and checkBillStorage; storage success carries the string
     * "checkBillStorage", while submit success carries a plain Any().
     */
    val resourceSubmit = MutableLiveData<Resource<Any?>>()
    var acceptAmtLiveData = MutableLiveData("")
    /**
     * The full, unfiltered item list from the first bill of the last successful load; filtering
     * never changes it.
     */
    var details: List<CheckBillNew2DetailBean>? = null

    val scrollToPositionLiveData = MutableLiveData<Int>()
    val scanNotFoundCodeLiveData = MutableLiveData<String>()
    val matchedCodeForSearchLiveData = MutableLiveData<String>() // 匹配到的条码

    private var currentSearchKey = ""
    /**
     * Any value other than 1 or 2 acts like 0 in applyFilters.
     */
    var currentStatusFilter = 0 // 0: 全部, 1: 已修改, 2: 未修改
    val numFilterLiveData = MutableLiveData(0)

    fun loadCheckBill(deliveryId: String) {
        resource.value = Resource.loading("加载中")
        viewModelScope.launch {
            try {
                val resp = repository.loadCheckBill(deliveryId)
                if (resp.status == 0) {
                    resp.result?.let {
                        // Only the first bill of the result is used, both for resource and for
                        // details.
                        resource.value = Resource.success(it[0])
                        details = it[0].details
                        //可收数量不大于0时标记为已修改
                        details?.forEach { item ->
                            val quantity = item.canAcceptAmount
                            quantity?.let {
                                // For example, "0" or "-1" marks the item as changed and "2.5"
                                // does not; a null quantity leaves the flag as it was.
                                item.changed = quantity.toDouble() <= 0.0
                            }
                        }

                        acceptAmtLiveData.value = it[0].acceptAmt
                        applyFilters()
                    }
                } else {
                    resource.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resource.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    fun checkBillSubmit() {
        viewModelScope.launch {
            try {
                resourceSubmit.value = Resource.loading("正在提交", null)
                // Needs a bill from a successful load; if resource or its data is null, the !!
                // throws, the catch below reports it as an error, and nothing is sent.
                val resp = repository.checkBillSubmit(resource.value!!.data!!)
                if (resp.status == 0) {
                    resourceSubmit.value = Resource.success(Any())
                } else {
                    resourceSubmit.value = Resource.error(resp.message, Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceSubmit.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    fun updateAcceptNum() {
        // Starts from the bill's acceptAmt and adds each item's curAcceptAmount, all passed
        // through StringUtils.floatLeftTwoUp; BigDecimal keeps the sum exact, so 3 + 1.5 + 2 shows
        // as "6.5".
        var plainString = BigDecimal(
            StringUtils.floatLeftTwoUp(resource.value?.data?.acceptAmt)
        ) // 上次更新后的总实收数量
        details?.forEach {
            plainString += BigDecimal(StringUtils.floatLeftTwoUp(it.curAcceptAmount))
        }
        acceptAmtLiveData.value = plainString.toPlainString()
    }

    fun checkBillStorage() {
        viewModelScope.launch {
            try {
                resourceSubmit.value = Resource.loading("正在提交", null)
                val resp = repository.checkBillStorage(listOf(resource.value!!.data!!))
                if (resp.status == 0) {
                    resourceSubmit.value = Resource.success("checkBillStorage")
                } else {
                    resourceSubmit.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceSubmit.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    fun filter(key: String) {
        currentSearchKey = key
        applyFilters()
    }

    fun filterByStatus(statusFilter: Int) {
        currentStatusFilter = statusFilter
        applyFilters()
    }

    private fun applyFilters() {
        // With no items, detailsResource and numFilterLiveData keep their previous values.
        if (details.isNullOrEmpty()) return

        var filtered = details!!.filter { item ->
            val factoryCodePn = item.factoryCodePn ?: ""
            val factoryCodePnPackage = item.factoryCodePnPackage ?: ""
            val factoryCodePnSale = item.factoryCodePnSale ?: ""
            // An empty search key matches every item, because contains("") is true.
            item.invCode.contains(currentSearchKey) ||
            item.invName.contains(currentSearchKey) ||
            factoryCodePn.contains(currentSearchKey) ||
            factoryCodePnPackage.contains(currentSearchKey) ||
            factoryCodePnSale.contains(currentSearchKey)
        }

        filtered = when (currentStatusFilter) {
            1 -> filtered.filter { it.changed }
            2 -> filtered.filter { !it.changed }
            else -> filtered
        }
        numFilterLiveData.value = filtered.size
        detailsResource.setValue(Resource.success(filtered.toList()))
    }

    fun processScanCode(result: String): Int {
        // Searches the full list, not the filtered one, and takes the first item whose barcode or
        // any factory code equals the scan exactly.
        val foundItem = details?.find { item ->
            item.barCode == result ||
            item.factoryCodePn == result ||
            item.factoryCodePnPackage == result ||
            item.factoryCodePnSale == result
        }
        
        if (foundItem == null) {
            return -1 // 未找到
        }
        
        val currentList = detailsResource.value?.data
        // Returns the item's position in the visible list, found by equality, or -1 when it is
        // filtered out or no list has been published yet.
        return currentList?.indexOf(foundItem) ?: -1
    }

    @Subscribe
    fun parseInputBarcode(event: OttoEvent.ParseInputBarcode) {
        // Other screens post the same event, so only this target is handled.
        if (event.target != Constants.InputBarcodeTarget.CHECK_BILL_DETAIL_NEW2) {
            return
        }
        val position = processScanCode(event.barcode)
        if (position >= 0) {
            // The scroll position is set at once, while the matched and not-found codes are posted
            // and reach observers later.
            scrollToPositionLiveData.value = position
            matchedCodeForSearchLiveData.postValue(event.barcode)
        } else {
            scanNotFoundCodeLiveData.postValue(event.barcode)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                BaseApplication.getEventBus().register(this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    // Any exception from unregister is swallowed, so a failed unregister cannot
                    // break destruction.
                    BaseApplication.getEventBus().unregister(this)
                } catch (e: Exception) {
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                // Recomputes the total every time the screen resumes, so quantities edited
                // elsewhere show up in the total.
                updateAcceptNum()
            }
            else -> {
            }
        }
    }

}
