/*
 * Drives a paged list for picking goods or equipment, fetching pages through the web API with the
 * UI's keywords and target plus the conditions held in ConditionListManager. Condition picks
 * arrive on the event bus, are kept in three fields, copied into ConditionListManager and turned
 * into filter chips for the UI; tapping a chip removes it and clears that condition. onInited
 * registers on the bus and builds the web API, onAttached starts the first load, and onSuspended
 * unregisters and drops the API so no request is sent afterwards. Pages accumulate in mData, and
 * pageNum advances only while the server reports further pages.
 */
package com.welvitix.failureport.controller

import com.squareup.otto.Subscribe
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.failureport.Constants
import com.welvitix.failureport.FailureportApplication
import com.welvitix.failureport.bean.WbzkDeptInfo
import com.welvitix.failureport.bean.WbzkListFilter
import com.welvitix.failureport.bean.WbzkMateInfo
import com.welvitix.failureport.bean.WbzkSelectEquipListData
import com.welvitix.failureport.bean.WbzkStoreInfo
import com.welvitix.failureport.event.BusEvents
import com.welvitix.failureport.util.ConditionListManager
import com.welvitix.failureport.util.UIHelper
import com.welvitix.failureport.web.IWebApi
import com.welvitix.failureport.web.impls.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import kotlin.LazyThreadSafetyMode

class WbzkSelectEquipController private constructor(): ModuleController<WbzkSelectEquipController.SelectEquipUi, WbzkSelectEquipController.SelectEquipCallback>() {
    companion object {
        /**
         * One shared controller; the NONE mode means the lazy initializer is not synchronized, so
         * first access is expected on a single thread.
         */
        val instance: WbzkSelectEquipController by lazy(mode = LazyThreadSafetyMode.NONE) {
            WbzkSelectEquipController()
        }
    }

    interface SelectEquipUi : ModuleController.MUi<SelectEquipCallback> {
        val keywords: String

        fun updateUiWithFilter(filterData: ArrayList<WbzkListFilter>)

        val target: String

        fun refreshData(data: WbzkSelectEquipListData?, hasMore:Boolean, ocurrError: Boolean)
    }

    interface SelectEquipCallback {
        fun reloadData()
        fun loadMoreData()

        fun clickFilterItem(position: Int)
    }

    override fun getUiTitle(ui: SelectEquipUi): String {
        // Reads the target from mUiView, not from the ui argument; the goods target gives the
        // goods title and any other value gives the equipment title.
        val target = mUiView.target
        return "选择" + if (Constants.WbzkUseInfo.targetOfGoods == target) "物资" else "设备"
    }

    /**
     * Holds every row loaded so far across pages; a page-1 load empties its list in place instead
     * of replacing the object.
     */
    var mData: WbzkSelectEquipListData? = null
    private var selectMate: WbzkMateInfo? = null
    private var selectStore: WbzkStoreInfo? = null
    private var selectDept: WbzkDeptInfo? = null

    private var webApi: IWebApi? = null
    private var pageSize: Int = 20
    /**
     * One-based page to request next, reset to 1 by onInited and reloadData.
     */
    private var pageNum: Int = 1

    /**
     * Chip list shown by the UI, rebuilt from the three selection fields on each condition event.
     */
    private var mFilterData: ArrayList<WbzkListFilter> = ArrayList()

    override fun onInited() {
        super.onInited()

        pageNum = 1
        FailureportApplication.getEventBus().register(this)
        webApi = WebApi(LoginServiceImp.getInstance().getLoginInfo().platformType)
        // Clears conditions left in the shared manager, since loadData filters by the manager
        // rather than by this controller's fields.
        ConditionListManager.getInstance().clear()
    }

    override fun onSuspended() {
        super.onSuspended()

        FailureportApplication.getEventBus().unregister(this)
        selectDept = null
        selectMate = null
        selectStore = null

        // With webApi null, loadData still runs its checks but sends no request.
        webApi = null
    }

    override fun onAttached() {
        super.onAttached()
        // First load uses the pageNum of 1 set in onInited.
        loadData()
    }

    @Subscribe
    fun onSelectCondition(event: BusEvents.OnConditionSelected) {
        // The payload is matched by type; any other type changes no field, yet the chips are still
        // rebuilt below.
        val info = event.info
        if (info is WbzkMateInfo) {
            selectMate = info
        } else if (info is WbzkStoreInfo) {
            selectStore = info
        } else if (info is WbzkDeptInfo) {
            selectDept = info
        }

        // Chips are always ordered mate, dept, store; picking a store and then a mate gives [mate,
        // store].
        mFilterData.clear()
        if (selectMate != null) {
            // Copied into the manager because loadData reads its filter values from there.
            ConditionListManager.getInstance().setSelectMateInfo(selectMate)
            val filter = WbzkListFilter()
            filter.isMate = true
            filter.mateName = selectMate?.mateTypeName
            filter.mateCode = selectMate?.mateTypeCode
            mFilterData.add(filter)
        }

        if (selectDept != null) {
            ConditionListManager.getInstance().setSelectDeptInfo(selectDept)
            val filter = WbzkListFilter()
            filter.isDept = true
            filter.deptName = selectDept?.deptName
            filter.deptId = selectDept?.deptId
            mFilterData.add(filter)
        }

        if (selectStore != null) {
            ConditionListManager.getInstance().setSelectStoreInfo(selectStore)
            val filter = WbzkListFilter()
            filter.isStore = true
            filter.storeName = selectStore?.storeName
            filter.storeId = selectStore?.storeId
            mFilterData.add(filter)
        }

        // Only the chips are refreshed; no reload is started here.
        mUiView.updateUiWithFilter(mFilterData)
    }

    override fun createUiCallback(ui: SelectEquipUi): SelectEquipCallback? {
        return object : SelectEquipCallback {
            override fun reloadData() {
                pageNum = 1
                loadData()
            }

            override fun loadMoreData() {
                loadData()
            }
            override fun clickFilterItem(position: Int) {
                // Positions at or past the end are ignored.
                if (mFilterData.size > position) {
                    // The removed chip's flags decide which condition is cleared in both the field
                    // and the manager; the list is not reloaded.
                    val removeAt = mFilterData.removeAt(position)
                    if (removeAt.isMate) {
                        ConditionListManager.getInstance().setSelectMateInfo(null)
                        selectMate = null
                    } else if (removeAt.isStore) {
                        ConditionListManager.getInstance().setSelectStoreInfo(null)
                        selectStore = null
                    } else if (removeAt.isDept) {
                        ConditionListManager.getInstance().setSelectDeptInfo(null)
                        selectDept = null
                    }
                    ui?.updateUiWithFilter(mFilterData)
                }
            }
        }
    }

    private fun loadData() {
        // Without network nothing changes, including pageNum, so the same page is requested next
        // time.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无可用网络")
            return
        }

        // A first-page load empties the old rows so the new page is not appended to them.
        if (pageNum == 1) {
            mData?.let {
                if (it.list != null && it.list?.size!! > 0) {
                    it.list?.clear()
                }
            }
        }
        if (pageNum == 1) {
            mUiView.showProgress(true, "正在加载...")
        }

        val keywords = mUiView.keywords

        // type "1" = goods (filtered by material type or store), "2" = equipment (filtered by department)
        var type = ""
        var materTypeCode = ""
        var materTypeId = ""
        var deptId = ""
        val target = mUiView.target
        // For goods, a selected mate code wins over a store, so with both picked only the mate
        // code is sent; the store id travels in the materTypeId argument. Equipment filters only
        // by department, and any other target sends empty strings.
        if (target == Constants.WbzkUseInfo.targetOfGoods) {
            type = "1"
            if (ConditionListManager.getInstance().hasMateInfo()) {
                materTypeCode = ConditionListManager.getInstance().getSelectMateInfo().getCode()
            } else if (ConditionListManager.getInstance().hasStoreInfo()) {
                materTypeId = ConditionListManager.getInstance().getSelectStoreInfo().getId()
            }
        } else if (target == Constants.WbzkUseInfo.targetOfEquip) {
            type = "2"
            if (ConditionListManager.getInstance().hasDeptInfo()) {
                deptId = ConditionListManager.getInstance().getSelectDeptInfo().getId()
            }
        }

        if (webApi != null) {
            webApi?.loadWbzkEquipList(type, materTypeCode, materTypeId, deptId, keywords, pageSize, pageNum, object : HttpRequestCallback<Response<WbzkSelectEquipListData>?>() {
                override fun onSuccess(result: Response<WbzkSelectEquipListData>?) {
                    var hasMore = false
                    var ocurrError = false

                    mUiView.showProgress(false, "")
                    // Status 0 counts as success; anything else, or a null result, is shown as an
                    // error.
                    if (result != null && result.status == 0) {
                        if (mData == null) {
                            mData = WbzkSelectEquipListData()
                        }
                        if (mData?.list == null) {
                            mData?.list = ArrayList()
                        }
                        // An empty page adds nothing but still reaches the paging check.
                        if (result.result?.list != null && result.result?.list?.size!! > 0) {
                            mData?.list?.addAll(result.result?.list!!)
                        }

                        // hasMore is set and the next page requested only while pageNum is below
                        // pageTotal. Otherwise pageNum stays, so another loadMoreData repeats the
                        // same page.
                        if (pageNum < result.result?.pageTotal!!) {
                            // With pageTotal 3: after page 1, hasMore is true and pageNum becomes
                            // 2; after page 3, 3 < 3 fails and hasMore stays false.
                            hasMore = true
                            pageNum = pageNum.plus(1)
                        }
                    } else {
                        ocurrError = true
                        mUiView.showError(result?.message)
                    }
                    // Called on both success and server error; the error case keeps the rows
                    // already loaded.
                    mUiView.refreshData(mData, hasMore, ocurrError)
                }

                // A transport failure leaves mData and pageNum unchanged and does not call
                // refreshData.
                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    super.onFailure(code, message, e)
                    mUiView.showProgress(false, "")
                    mUiView.showError(message)
                }
            })
        }
    }
}
