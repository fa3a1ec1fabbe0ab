/*
 * Loads check bills from the server one page at a time and passes them to the list adapter and to
 * LiveData observers. loadDataFromNet keeps currentPageNum, builds a JSON query from the stored
 * company and login values and the search key, and sends the result to mDataList, mJumpData or
 * mJumpSearchStr. Which one depends on whether the call is a refresh, a load-more or a barcode
 * lookup that jumps straight to a single match. The view model observes its owner's lifecycle so
 * it registers with the event bus on create and unregisters on destroy.
 */
package com.welvitix.hightrack.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.squareup.otto.Subscribe
import com.alibaba.fastjson.JSONObject
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.webkt.RetrofitUtil
import com.welvitix.hightrack.Constants
import com.welvitix.hightrack.adapter.CheckBillListNewAdapter
import com.welvitix.hightrack.bean.CheckBillListNewBean
import com.welvitix.hightrack.bean.CheckBillListNewItem
import com.welvitix.hightrack.event.OttoEvent
import com.welvitix.hightrack.web.IHighTrackApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.lib_mvvm.viewmodel.BaseViewModel

class CheckBillListNewViewModel : BaseViewModel(), LifecycleEventObserver {

    /**
     * Sent with every request; a load-more page with fewer items than this is treated as the last
     * page.
     */
    internal val mPageSize = 20
    val mAdapter = CheckBillListNewAdapter()
    val mDataList = MutableLiveData<CheckBillListNewBean>()
    val mJumpData = MutableLiveData<CheckBillListNewItem>()
    val mJumpSearchStr = MutableLiveData<String>()//跳转后若为多张，搜索条带对应值
    /**
     * One-based page index. It is raised before a load-more request and lowered again when that
     * request fails, so the next load-more asks for the same page; for example, 2 becomes 3 and
     * returns to 2 on failure.
     */
    var currentPageNum = 1

    /**
     * With all defaults this refreshes the first page without a keyword; jumpIfOnlyOne turns the
     * call into a lookup by the given key.
     */
    @JvmOverloads
    fun loadDataFromNet(searchKey: String = "", jumpIfOnlyOne: Boolean = false, loadMore: Boolean = false) {
        if (loadMore) currentPageNum++
        else currentPageNum = 1
        requestDsl(viewModelScope, object : HttpRequestCallback<Response<CheckBillListNewBean>>() {
            override fun onPreExecute() {
                super.onPreExecute()
                // A refresh turns load-more back on, since an earlier end-of-list state may have
                // switched it off.
                if (!loadMore) mAdapter.setEnableLoadMore(true)
                loading.value = true
            }

            override fun onSuccess(result: Response<CheckBillListNewBean>?) {
                result?.let {
                    if (it.status == 0) {
                        mAdapter.loadMoreComplete()
                        val bean = it.result
                        val list = bean?.checkList
                        // A missing bean or list counts as no match for a lookup, as the end of
                        // the list for a load-more, and is otherwise published unchanged.
                        if (bean == null || list == null) {
                            if (jumpIfOnlyOne) {
                                toastMsg.value = "无此验收单"
                            } else {
                                if (loadMore) {
                                    mAdapter.loadMoreEnd()
                                } else {
                                    mDataList.value = it.result
                                }
                            }
                        } else {
                            if (jumpIfOnlyOne) {
                                // For a lookup, one match goes to mJumpData; several matches are
                                // listed and the key is kept for the search bar; an empty list
                                // shows a toast.
                                if (list.size == 1) {
                                    mJumpData.value = list[0]
                                } else if (list.size > 1) {
                                    mDataList.value = it.result
                                    mJumpSearchStr.value = searchKey
                                } else toastMsg.value = "无此验收单"
                            } else {
                                if (loadMore) {
                                    // Even a short last page is still appended below.
                                    if (list.size < mPageSize) mAdapter.loadMoreEnd()

                                    // Adds the new page to the current bean and reassigns it so
                                    // observers fire; if no bean is loaded yet, c is null and the
                                    // value stays null.
                                    val c = mDataList.value
                                    c?.checkList?.addAll(list)
                                    mDataList.value = c
                                } else mDataList.value = it.result
                            }
                        }
                    } else {
                        // A non-zero status rolls back the page raised for a load-more.
                        if (loadMore) currentPageNum--
                        mAdapter.loadMoreFail()
                        toastMsg.value = it.message
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                // On a transport failure only a load-more rolls back the page and reports the
                // failure to the adapter; a refresh just shows the message.
                if (loadMore) {
                    currentPageNum--
                    mAdapter.loadMoreFail()
                }
                toastMsg.value = message
            }

            override fun onFinish() {
                super.onFinish()
                loading.value = false
                // The empty view is enabled only after a request finishes.
                mAdapter.isUseEmpty(true)
            }

        }) {
            val json = JSONObject()
            // Needs at least one copy entry, since it reads the first one.
            json["copyCode"] = PreferenceHelper.getInstance().compCopy.copys[0].copyCode
            json["compCode"] = PreferenceHelper.getInstance().compCopy.compCode
            json["account"] = PreferenceHelper.getInstance().loginInfo.account
            json["keywords"] = searchKey
            json["pageNum"] = currentPageNum
            json["pageSize"] = mPageSize
            RetrofitUtil.getApiService(IHighTrackApi::class.java)
                    .getCheckBillListNew(json.toString(), "storeManager_mateDeliveryMain_QueryMateDeliveryMainListBO_bo")
        }
    }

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

    @Subscribe
    fun parseInputBarcode(event: OttoEvent.ParseInputBarcode) {
        // Barcode events meant for other screens are ignored.
        if (event.target == Constants.InputBarcodeTarget.CHECK_BILL_LIST_NEW) {
            loadDataFromNet(event.barcode, true)
        }
    }

    @Subscribe
    fun needRefreshList(event: OttoEvent.CheckListNeedRefresh) {
        loadDataFromNet()
        // After a refresh, the search text is cleared.
        mJumpSearchStr.value = ""
    }

    @Subscribe
    fun onPdaReceive(event: EventObjects.OnPdaReceivedEvent) {
        // Every PDA scan runs a lookup, with no target check.
        loadDataFromNet(event.dataString, true)
    }
}
