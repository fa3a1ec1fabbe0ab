/*
 * Drives two paged contract lists (approved and not yet approved) and sends single or batch
 * approval requests. The UI calls the callback built by createUiCallback, which forwards to
 * private methods that call WebApi and report back through mUiView, cast to ApprovedListUi or
 * NoApproveListUi according to the approved flag. The type filter is set by event-bus events and
 * the two page counters are per-list state shared across calls. onInited must run before any
 * request because it creates mWebapi and registers the event subscriptions that onSuspended later
 * removes.
 */
package com.welvitix.contractapproval.controller

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.controller.Controller
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.SelectTypeBean
import com.welvitix.contractapproval.event.Event
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.FileUploadCallback
import com.welvitix.http.callback.HttpRequestCallback

/**
 * Description: 合同列表控制器
 */
class ContractListController : ModuleController<ContractListController.ContractListUi, ContractListController.SignListCallback>() {

    /**
     * Methods the list screens implement. Responses are pushed through casts to ApprovedListUi or
     * NoApproveListUi, so the attached UI must implement the subtype that matches the approved
     * flag it loads with.
     */
    interface ContractListUi : Controller.Ui<SignListCallback> {
        /**
         * 刷新列表
         */
        fun refreshList()

        /**
         * 设置数据并通知列表刷新
         * @param data
         */
        fun setNewData(data: List<ContractListBean>)

        /**
         * 增加一页列表数据
         * @param data
         */
        fun addListData(data: List<ContractListBean>)

        /**
         * 加载结束
         */
        fun loadMoreEnd()

        /**
         * 加载更多失败
         */
        fun loadMoreFail()

        fun setNeedRefresh()
    }

    interface ApprovedListUi : ContractListUi

    /**
     * onBatchApproveComplete is reached only through safe casts, so a UI that is not this type
     * simply skips it.
     */
    interface NoApproveListUi : ContractListUi {
        fun onBatchApproveComplete()
    }

    interface SignListCallback {
        /**
         * approved selects the tab and its page counter, and loadMore chooses between appending
         * the next page and reloading page 1.
         */
        fun loadContractList(approved: Boolean, loadMore: Boolean, searchKey: String = "")
        /**
         * 批量审批：同意且 paneAction 不为 null 时使用指定节点的操作，
         * 否则使用默认的同意/驳回操作，依次调用 approveAction。
         */
        fun batchApprove(contracts: List<ContractListBean>, approve: Boolean, approveInfo: String, paneAction: ApproveActionBean? = null)
        /**
         * 按指定节点操作审批单个合同。
         */
        fun approveWithPaneActionForSingle(contract: ContractListBean, actionBean: ApproveActionBean, onFinish: (success: Boolean, errorMsg: String?) -> Unit)
        /**
         * 经办自动审批链全部完成后调用：通知并刷新列表。
         */
        fun onPaneApproveChainFinished()
    }

    /**
     * Filter sent as typeCode on every list request; it is replaced by SelectTypeEvent and reset
     * to "all" in onSuspended.
     */
    private var selectedType: SelectTypeBean = SelectTypeBean("全部类型", "all")

    /**
     * Page size requested, and also the threshold for detecting the last page: a shorter page ends
     * loading more.
     */
    val pageSize = 20
    private val startNum = 1

    // 已审批和未审批各自独立的页码
    private var approvedPageIndex = startNum
    /**
     * Kept separately so paging one tab does not disturb the other tab's position.
     */
    private var noApprovePageIndex = startNum

    /**
     * Assigned only in onInited; any list or approval call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWebapi: WebApi

    override fun onInited() {
        super.onInited()
        mWebapi = WebApi()
        // Registration is what lets the @Subscribe methods below receive SelectTypeEvent and
        // ListNeedRefresh.
        BaseApplication.getEventBus().register(this)
    }

    override fun onSuspended() {
        super.onSuspended()
        // Any exception from unregistering is ignored, so suspending works even if registration
        // did not happen.
        try {
            BaseApplication.getEventBus().unregister(this)
        } catch (e: Exception) {
        }
        // Resets the filter so the next session starts with all types.
        selectedType = SelectTypeBean("全部类型", "all")
    }

    @Subscribe
    fun typeSelected(event: Event.SelectTypeEvent) {
        // The new filter takes effect on the next request, which refreshList is asked to trigger.
        selectedType = event.type
        mUiView.refreshList()
    }


    @Subscribe
    fun listNeedRefresh(event: Event.ListNeedRefresh) {
        mUiView.refreshList()
    }

    override fun createUiCallback(ui: ContractListUi): SignListCallback {
        return object : SignListCallback {
            override fun loadContractList(approved: Boolean, loadMore: Boolean, searchKey: String) {
                loadContractListFromNet(approved, loadMore, searchKey)
            }

            override fun batchApprove(contracts: List<ContractListBean>, approve: Boolean, approveInfo: String, paneAction: ApproveActionBean?) {
                batchApproveContracts(contracts, approve, approveInfo, paneAction)
            }

            override fun approveWithPaneActionForSingle(contract: ContractListBean, actionBean: ApproveActionBean, onFinish: (Boolean, String?) -> Unit) {
                approveOneWithPaneAction(contract, actionBean, onFinish)
            }

            override fun onPaneApproveChainFinished() {
                finishPaneApproveChain()
            }
        }
    }

    /**
     * 从网络获取合同信息列表
     * @param isApproved 是否已经审批
     * @param isLoadMore 是否为加载更多操作
     * @param searchKey 搜索关键字
     */
    private fun loadContractListFromNet(isApproved: Boolean, isLoadMore: Boolean, searchKey: String) {
        // 根据加载类型和审批状态更新对应的页码
        val pageIndex: Int
        // Example: approvedPageIndex is 1, loadMore on the approved tab makes it 2 and requests
        // page 2; if that request fails, loadMoreFail puts it back to 1.
        if (isLoadMore) {
            // 加载更多：对应列表的页码加1
            if (isApproved) {
                approvedPageIndex++
                pageIndex = approvedPageIndex
            } else {
                noApprovePageIndex++
                pageIndex = noApprovePageIndex
            }
        } else {
            // 下拉刷新：重置对应列表的页码为1
            pageIndex = startNum
            if (isApproved) {
                approvedPageIndex = pageIndex
            } else {
                noApprovePageIndex = pageIndex
            }
        }

        // The tab id sent to the server is "2" for approved and "1" for not-yet-approved.
        val tabId = if (isApproved) "2" else "1"

        mWebapi.getContractList(searchKey, selectedType.typeCode, tabId, pageIndex, pageSize, object : HttpRequestCallback<Response<ArrayList<ContractListBean>>>() {

            override fun onPreExecute() {
                super.onPreExecute()
                // A progress dialog is shown only for a full reload; onFinish hides it either way.
                if (!isLoadMore) {
                    mUiView.showProgress(true, "正在获取数据")
                }
            }

            override fun onSuccess(result: Response<ArrayList<ContractListBean>>) {
                // Status 0 is success; any other status goes to the failure branch with the server
                // message.
                if (result.status == 0) {
                    if (isApproved) {
                        if (isLoadMore) {
                            (mUiView as ApprovedListUi).addListData(result.result)
                        } else {
                            (mUiView as ApprovedListUi).setNewData(result.result)
                        }
                    } else {
                        if (isLoadMore) {
                            (mUiView as NoApproveListUi).addListData(result.result)
                        } else {
                            (mUiView as NoApproveListUi).setNewData(result.result)
                        }
                    }

                    // 处理加载结束逻辑
                    if (result.result == null || result.result.size < pageSize) {
                        // End is signalled when the page is null or shorter than pageSize. For
                        // example, 7 rows ends loading more, while exactly 20 rows allows one more
                        // request that may return empty.
                        if (isApproved) {
                            (mUiView as ApprovedListUi).loadMoreEnd()
                        } else {
                            (mUiView as NoApproveListUi).loadMoreEnd()
                        }
                    }
                } else {
                    // A non-zero status is handled like a network failure: the page counter is
                    // rolled back for load-more and a toast is shown.
                    loadMoreFail()
                    mUiView.showToast(result.message)
                }
            }

            // Undoes the increment from loadContractListFromNet so a retry requests the same page;
            // a full reload needs no rollback because it already set page 1.
            private fun loadMoreFail() {
                if (isLoadMore) {
                    if (isApproved) {
                        approvedPageIndex--
                        (mUiView as ApprovedListUi).loadMoreFail()
                    } else {
                        noApprovePageIndex--
                        (mUiView as NoApproveListUi).loadMoreFail()
                    }
                }
            }

            // Transport failure follows the same rollback and toast path as a bad status.
            override fun onFailure(code: Int, message: String, e: Throwable?) {
                super.onFailure(code, message, e)
                loadMoreFail()
                mUiView.showToast(message)
            }

            override fun onFinish() {
                super.onFinish()
                mUiView.showProgress(false, null)
            }
        })
    }

    companion object {
        /**
         * Single shared controller, created lazily under a lock on first access.
         */
        val INSTANCE: ContractListController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContractListController() }
    }

    /**
     * 批量审批合同，依次对每条合同执行 approveAction；
     * 同意且 paneAction 不为 null 时使用指定节点操作，否则使用默认的同意/驳回操作。
     */
    private fun batchApproveContracts(
        selectedItems: List<ContractListBean>,
        isAgree: Boolean,
        approveInfo: String,
        paneAction: ApproveActionBean? = null
    ) {
        // An empty selection returns before any progress, toast or refresh.
        if (selectedItems.isEmpty()) return
        mUiView.showProgress(true, if (isAgree) "正在同意审批..." else "正在驳回审批...")
        val approveOth = if (isAgree) "YES" else "NO"
        // Reject always uses a default "NO" action. Agree uses paneAction when given, otherwise a
        // default "YES" action. The same bean is sent for every contract.
        val bean = when {
            !isAgree -> ApproveActionBean(approveOth, approveInfo, null, "", "")
            isAgree && paneAction != null -> paneAction
            else -> ApproveActionBean(approveOth, approveInfo, null, "", "")
        }
        // Counters are captured by processNext and updated from the callbacks as the chain
        // advances.
        var index = 0
        var successCount = 0
        var failCount = 0

        // 递归处理每个合同的审批
        fun processNext() {
            // Runs once after the last response. For example, 5 agreed contracts with 3 successes
            // give "已同意 3 个合同，失败 2 个"; with no failures the suffix is left off.
            if (index >= selectedItems.size) {
                mUiView.showProgress(false, null)
                val msg = if (isAgree) {
                    "已同意 $successCount 个合同" + if (failCount > 0) "，失败 ${failCount} 个" else ""
                } else {
                    "已驳回 $successCount 个合同" + if (failCount > 0) "，失败 ${failCount} 个" else ""
                }
                mUiView.showToast(msg)
                // Because this controller subscribes to ListNeedRefresh, refreshList can be called
                // twice here while it is registered: once via the event and once directly.
                BaseApplication.getEventBus().post(Event.ListNeedRefresh())
                mUiView.refreshList()
                (mUiView as? NoApproveListUi)?.onBatchApproveComplete()
                return
            }
            val item = selectedItems[index]
            // Requests run one at a time. The index advances before sending, and the next request
            // starts only from the previous request's callback.
            index++
            mWebapi.approveAction(bean, item, object : FileUploadCallback() {
                override fun onSuccess(data: String?) {
                    // An empty response body counts as a failure, and the chain continues.
                    if (TextUtils.isEmpty(data)) {
                        failCount++
                        processNext()
                        return
                    }
                    // A parse error becomes status -1, so it is counted as a failure instead of
                    // throwing out of the callback.
                    val result: Response<String> = try {
                        JSON.parseObject(data, object : TypeReference<Response<String>>() {})
                    } catch (e: Exception) {
                        Response<String>().apply {
                            status = -1
                            message = "数据解析失败: " + e.message
                        }
                    }
                    if (result.status == 0) {
                        successCount++
                    } else {
                        failCount++
                    }
                    processNext()
                }

                override fun onProgress(key: String?, max: Long, progress: Long) {}

                // A transport failure is counted and the batch goes on; no single item stops the
                // chain.
                override fun onFailure(code: Int, message: String, e: java.lang.Exception?) {
                    failCount++
                    processNext()
                }
            })
        }

        // Starts the chain with the first contract.
        processNext()
    }

    /**
     * 对单条合同按指定节点操作执行审批。
     */
    private fun approveOneWithPaneAction(
        item: ContractListBean,
        paneAction: ApproveActionBean,
        onResult: (success: Boolean, errorMsg: String?) -> Unit
    ) {
        // Shows no progress and triggers no refresh. The caller gets the outcome through onResult
        // and calls onPaneApproveChainFinished when its own chain is done.
        mWebapi.approveAction(paneAction, item, object : FileUploadCallback() {
            override fun onSuccess(data: String?) {
                // An empty body is reported as a failure with a fixed message instead of being
                // parsed.
                if (TextUtils.isEmpty(data)) {
                    onResult(false, "接口返回空")
                    return
                }
                val result: Response<String> = try {
                    JSON.parseObject(data, object : TypeReference<Response<String>>() {})
                } catch (e: Exception) {
                    Response<String>().apply {
                        status = -1
                        message = "数据解析失败: " + e.message
                    }
                }
                // Non-zero status passes the server's message, or the parse-error text, to the
                // caller.
                if (result.status == 0) {
                    onResult(true, null)
                } else {
                    onResult(false, result.message)
                }
            }

            override fun onProgress(key: String?, max: Long, progress: Long) {}

            // A transport failure passes the HTTP layer's message through unchanged.
            override fun onFailure(code: Int, message: String, e: java.lang.Exception?) {
                onResult(false, message)
            }
        })
    }

    /**
     * 经办链全部完成后调用，通知并刷新列表。
     */
    private fun finishPaneApproveChain() {
        // Performs the same refresh steps as the end of a batch, but without a toast or closing
        // progress, since approveOneWithPaneAction shows neither.
        BaseApplication.getEventBus().post(Event.ListNeedRefresh())
        mUiView.refreshList()
        (mUiView as? NoApproveListUi)?.onBatchApproveComplete()
    }
}
