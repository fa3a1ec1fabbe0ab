/*
 * Collects the signed-in user's pending to-do entries from many separate backend queries into one
 * list and hands that list to the main view. loadNeedDoing clears the shared state, cancels the
 * previous round's calls, indexes the menu items by their keys and then starts one query for each
 * source whose menu key is present. Each started source first puts its key into mResultCount. Its
 * callback then appends tagged PendingEntity rows to mResult, posts a badge count through
 * updateIconNum and removes the key; once the set is empty, it passes mResult to the view. Most
 * sources choose their request by mLoginInfo.platformType, 1 or otherwise.
 */
package com.welvitix.ft_main

import android.util.Base64
import android.util.Log

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.AttendanceBean
import com.welvitix.base.framework.bean.FindCheckListItem
import com.welvitix.base.framework.bean.LoginInfo
import com.welvitix.base.framework.bean.MenuGroup
import com.welvitix.base.framework.bean.MenuItem
import com.welvitix.base.framework.bean.PendingEntity
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.mvp.BasePresenter
import com.welvitix.base.framework.network.entity.AssetsApproveEntity
import com.welvitix.base.framework.network.entity.FinancePendingEntity
import com.welvitix.base.framework.network.entity.NetAssetsInventoryEquipCheckEntity
import com.welvitix.base.framework.network.entity.NetBase2Entity
import com.welvitix.base.framework.network.entity.NetCheckBillInfoEntity
import com.welvitix.base.framework.network.entity.NetCheckingInOfApproveEntity
import com.welvitix.base.framework.network.entity.NetContractApproveEntity
import com.welvitix.base.framework.network.entity.NetCostOfApproveEntity
import com.welvitix.base.framework.network.entity.NetEquipCheckEntity
import com.welvitix.base.framework.network.entity.NetFailureBillInWaitEntity
import com.welvitix.base.framework.network.entity.NetPickEntity
import com.welvitix.base.framework.network.entity.NetWbzkBillEntity
import com.welvitix.base.framework.network.entity.NetWorkOrderEntity
import com.welvitix.base.framework.network.entity.PurchasePendingEntity
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.utils.UIHelper
import com.welvitix.ft_main.repository.FtMainRepository

import java.util.HashMap
import java.util.HashSet

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter that holds the round state shared by every source query: the menu index, the set of
 * keys still awaiting a reply, the accumulated rows and the open Retrofit calls. The view, model
 * and repository are supplied by the caller. The view is called only when a round ends or fails,
 * and most completion paths check isViewAttached first.
 */
class MainNewPresenter constructor(
    internal val mView: MainNewContract.IMainNewView,
    private val mModel: MainNewModel,
    internal val repository: FtMainRepository
) : BasePresenter<MainNewContract.IMainNewView>() {
    /**
     * Copy code read from the preference helper's copy bean at the start of each round. Several
     * request bodies and Hrp calls send this value instead of mLoginInfo.copyCode.
     */
    private var mCopyCode: String? = null
    /**
     * Shared preference helper singleton, read for the login info, the copy bean and the attCode.
     */
    private val mPreferenceHelper: PreferenceHelper = PreferenceHelper.getInstance()
    /**
     * Menu items of the current round, keyed by their keys value. A fixed source starts only when
     * its key is found here. When two items share a key, the item put last replaces the earlier
     * one.
     */
    private val mItems: HashMap<String?, MenuItem> = HashMap<String?, MenuItem>()

    /**
     * Keys of sources whose reply is still outstanding. A source adds its key before sending and
     * removes it in its callbacks, and the round is finished when the set becomes empty. Example:
     * with keys 110101 and 140201 registered the size is 2; after the first reply it is 1, and the
     * second reply brings it to 0 and delivers mResult. Being a set, a key is counted once however
     * often it is added.
     */
    internal val mResultCount: MutableSet<String?> = HashSet<String?>()

    /**
     * Accumulated rows of the round, in the order replies arrive rather than the order requests
     * were sent, because each callback appends when its reply lands. Each row carries its source
     * key and a numeric type tag set by that source.
     */
    internal val mResult: MutableList<PendingEntity> = mutableListOf()

    /**
     * Retrofit calls started in the current round, kept so that the next loadNeedDoing can cancel
     * them before starting over. Sources that run in a coroutine are not stored here.
     */
    private val mCallSet: MutableSet<Call<*>> = HashSet<Call<*>>()

    /**
     * Login info, set at construction and reloaded at the start of every round, so each query uses
     * the current account, company code, copy code and platform type.
     */
    internal var mLoginInfo: LoginInfo

    /**
     * 获取数据结果
     */
    fun getResult(): MutableList<PendingEntity> {
        // Returns the live list itself, not a copy. A caller holding it sees it cleared and
        // refilled by the next round, and any change the caller makes alters the presenter's rows.
        return mResult
    }

    init {
        // Loaded here so mLoginInfo holds a value before any round; loadNeedDoing reloads it each
        // time anyway.
        mLoginInfo = mPreferenceHelper.getLoginInfo()
    }

    /**
     * Synchronized so two rounds cannot reset and restart the shared state at the same moment. The
     * Retrofit callbacks and coroutines run later and are not covered by this lock.
     */
    @Synchronized
    fun loadNeedDoing(data: List<MenuGroup>?) {
        Log.i(TAG, "loadNeedDoing: >>")
        // Reset comes first, before the network check, so a round that fails at once still drops
        // the previous round's rows, pending keys and menu index.
        mResultCount.clear()
        mResult.clear()
        mItems.clear()

        // Calls still open from the previous round are cancelled before new ones start. The set is
        // then emptied so it holds only the calls started from here on.
        if (!mCallSet.isEmpty()) {
            for (call in mCallSet) {
                call.cancel()
            }
            mCallSet.clear()
        }


        // Reloaded every round so that a change of account, company, copy code or platform since
        // the last round is used by all requests below.
        mLoginInfo = mPreferenceHelper.getLoginInfo()
        mCopyCode = mPreferenceHelper.getCopyBean().copyCode

        // Without a network connection the view gets the failure message and nothing is sent; the
        // cleared state stays empty.
        if (!UIHelper.isNetworkOk()) {
            mView.loadNeedDoingFail("网络未连接")
            return
        }

        // A null menu list ends the round at once with the empty, just cleared mResult, without
        // showing the loading state and without checking isViewAttached.
        if (data == null) {
            Log.i(TAG, "loadNeedDoing: args is null")

            mView.needDoingResult(mResult)
            return
        }
        // Builds the key index from every group, skipping groups whose list is null. Only items
        // indexed here can start one of the fixed sources below.
        for (group in data) {
            if (group.list == null) {
                continue
            }
            for (item in group.list) {
                val keys = item.keys
                mItems.put(keys, item)
            }
        }

        // The loading state is shown before any query is started.
        mView.showNeedDoingLoading()
        // Each call below checks its own menu key. It either returns at once or registers its key
        // in mResultCount and starts an asynchronous request, so the order of these calls does not
        // decide the order of rows in mResult.
        assetsNeedApprove()
        financeApprovePending()
        pick()
        checkAndAcceptBill()
        materialInventory()
        failureBillInWait()
        assetInventory()
        costOfApprove()
        orderProcessing()
        maintainProcessing()
        orderDispatch()
        checkingInOfApprove()
        contractApprove()
        wbzkBillList()
        wzysCheckBillList()
        getSendEqui()

        // Like the calls above, these two register their keys only when their menu items are
        // present.
        purchasePending() // 采购提报单审批
        useCarCheckApprove() //用车申请审批


        // Third-party sources are found from the raw groups rather than mItems, because they are
        // chosen by the text of the item's desc, not by a fixed key.
        thirdFunc(data)


        // Needed when no source registered a key, because then no callback would ever deliver the
        // result. Example: a menu with none of the fixed keys and no third-party config leaves
        // mResultCount at size 0, and the view receives the empty list from here.
        if (mResultCount.size == 0 && isViewAttached) {
            mView.needDoingResult(mResult)
        }
    }

    /**
     * Menu items whose desc configures a third-party to-do source (toBeProcessedMethodConfig).
     */
    private fun thirdFunc(data: List<MenuGroup>?) {
        // Walks every item of every group and skips null lists and null descs. The match is a
        // plain substring test on the desc text, so any desc containing the name starts a query,
        // one per matching item.
        if (data != null) {
            for (group in data) {
                if (group.list == null) {
                    continue
                }
                for (item in group.list) {
                    if (item.desc == null) {
                        continue
                    }
                    if (item.desc.contains("toBeProcessedMethodConfig")) {
                        getThirdFuncData(item)
                    }
                }
            }
        }
    }


    /**
     * Builds and sends one third-party query from an item's desc config. Nothing is registered for
     * the item unless the platform check and all parsing succeed.
     */
    private fun getThirdFuncData(item: MenuItem) {
        try {
            // Third-party sources run only on platform type 1. For any other type the item is
            // skipped before its key is registered, so it cannot hold up the round.
            if (!(mLoginInfo?.platformType == 1)) {
                return
            }
            // The desc is parsed into a JSON object whose toBeProcessedMethodConfig field holds
            // Base64 text. Decoding it with Base64.DEFAULT and reading the bytes as UTF-8 gives
            // the JSON request config. Malformed Base64 or JSON throws and lands in the catch
            // below, and the item is dropped.
            val base64Encode =
                item.getDescObject().get("toBeProcessedMethodConfig").toString()
            val base64Bytes = Base64.decode(base64Encode, Base64.DEFAULT)
            val jsonStr = String(base64Bytes, Charsets.UTF_8)
            val bodyObj = JSONObject(jsonStr)

            // The config must have a url at top level and a params object holding a method string
            // and a data object; any missing one throws. Example:
            // {"url":"u","params":{"method":"m","data":{"x":1}}} gives url u, method m and data
            // {"x":1}.
            val url = bodyObj.getString("url")
            val paramsObj = bodyObj.getJSONObject("params")
            val dataJson = paramsObj.getJSONObject("data")
            val method = paramsObj.getString("method")


            // The optional retrunParse object is copied field by field into keysMaps as strings.
            // optString falls back to an empty string when a value is missing. Without retrunParse
            // the map stays empty. The map is passed to ThirdFuncDataCallback together with the
            // item.
            val keysMaps = HashMap<String, String>()
            if (bodyObj.has("retrunParse")) {
                val returnParseObj = bodyObj.getJSONObject("retrunParse")
                val iterator = returnParseObj.keys()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val additionalInfo = returnParseObj.optString(next, "")
                    keysMaps.put(next, additionalInfo)
                }
            }

            // The user's account, company code and copy code are written into the config's data
            // object, replacing any fields of the same names it already had. Example: data {"x":1}
            // becomes {"x":1,"account":...,"compCode":...,"copyCode":...} and is sent as the body
            // string.
            dataJson.put("account", mLoginInfo.account)
            dataJson.put("compCode", mLoginInfo.compCode)
            dataJson.put("copyCode", mLoginInfo.copyCode)

            val bodyParams = dataJson.toString()

            // the items of the reply join the pending list (type 21) and set the badge; the round waits for this reply
            mResultCount.add(item.keys)
            // The callback's generic type is cast unchecked to the type the model method accepts.
            // The presenter itself is passed in along with the item and keysMaps.
            @Suppress("UNCHECKED_CAST")
            val callback = ThirdFuncDataCallback(item, keysMaps, this) as Callback<NetBase2Entity<List<Any>>>

            val thirdFuncData =
                mModel.getThirdFuncData(url, method, bodyParams, callback)
            // Tracked like the fixed sources, so the next round cancels it.
            mCallSet.add(thirdFuncData)
        } catch (e: Exception) {
            // Only the message is logged and the exception is not rethrown, so one bad config does
            // not stop the remaining items from being processed.
            Logger.e(e.message.toString())
        }
    }


    /**
     * Fetches attendance rows for menu key 130101 through myApplyResult and appends each one as a
     * type 17 row. It follows the same register, fill and release pattern as the other sources,
     * but through a coroutine instead of a Retrofit callback.
     */
    private fun myApply() {
        var restart = false
        if ((mItems.get("130101") != null)) {
            restart = true
            mResultCount.add("130101")
        }

        if (!restart) {
            return
        }
        //使用协程
        CoroutineScope(Dispatchers.Main).launch {

            try {
                //开始调用异步函数
                val attendanceBeans: List<AttendanceBean>? = withContext(Dispatchers.IO) {
                    myApplyResult()
                }

                // A null list adds no rows but still passes through the finally block.
                if (attendanceBeans != null) {
                    for (attendanceBean in attendanceBeans) {
                        val pt = PendingEntity()
                        pt.key = "130101"
                        pt.type = 17
                        pt.attendanceBean = attendanceBean
                        mResult.add(pt)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Released in finally whether the fetch succeeded, returned null or threw, so the
                // round can still complete.
                mResultCount.remove("130101")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }
    }

    private fun useCarCheckApprove() {
        //用车申请审批
        var restart = false
        // The key is registered before the coroutine is launched, so the round cannot be reported
        // as finished before this source has answered.
        if ((mItems.get("170102") != null)) {
            restart = true
            mResultCount.add("170102")
        }

        if (!restart) {
            return
        }
        //使用协程
        CoroutineScope(Dispatchers.Main).launch {

            try {
                //开始调用异步函数
                val body =
                    withContext(Dispatchers.IO) {
                        // useCarCheckApproveResult runs on IO with the presenter as its argument.
                        // Its status is compared with the string 0, not a number.
                        useCarCheckApproveResult(this@MainNewPresenter)
                    }

                if (body.status == "0") {
                    val mLists: List<FindCheckListItem> = body.data.dataList
                    // Unlike most sources, the badge here uses the server's totalSize rather than
                    // the number of rows in this reply, so it can differ from the rows added
                    // below. Rows are tagged type 18.
                    val totalSize = body.data.totalSize
                    // 总数
                    updateIconNum("170102", totalSize)
                    for (itemObj in mLists) {
                        val pt = PendingEntity()
                        pt.key = "170102"
                        pt.type = 18
                        pt.findCheckListItem = itemObj
                        mResult.add(pt)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // As in myApply, releasing in finally lets the round finish even when the fetch
                // throws.
                mResultCount.remove("170102")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }
    }

    /**
     * Loads bills for menu key 110203 through wzysCheckBillListResult on IO and adds them as type
     * 15 rows, with the badge set to the list size.
     */
    private fun wzysCheckBillList() {
        var flag = false
        if ((mItems.get("110203") != null)) {
            flag = true
            mResultCount.add("110203")
        }

        if (!flag) {
            return
        }
        Logger.d("start wzysCheckBillList  KEY_CHECKBILL_NEW2 ")
        //使用协程
        CoroutineScope(Dispatchers.Main).launch {

            //开始调用异步函数
            val resp =
                withContext(Dispatchers.IO) {
                    wzysCheckBillListResult()
                }

            // A null response, a non-zero status or a null result adds no rows and sets no badge.
            // The key is still removed after this block.
            if (resp != null) {
                if (resp.status == 0) {
                    if (resp.result != null) {
                        for (checkBillNew2Bean in resp.result!!) {
                            val pt = PendingEntity()
                            pt.key = "110203"
                            pt.type = 15
                            pt.checkBillNew2Bean = checkBillNew2Bean
                            mResult.add(pt)
                        }
                        updateIconNum(
                            "110203",
                            resp.result!!.size
                        )
                    }
                }
            }

            mResultCount.remove("110203")
            if (mResultCount.size == 0 && isViewAttached) {
                mView.needDoingResult(mResult)
            }
        }
    }

    private fun getSendEqui() {
        var restart = false
        // This source needs both the 120301 menu item and the text sendEquip=true in its desc.
        // With a null desc, or without that text, it returns before registering a key.
        if ((mItems.get("120301") != null)) {
            val ci = mItems.get("120301")?.desc
            if (ci?.contains("sendEquip=true") != true) {
                return
            }
            restart = true
            mResultCount.add("120301")
        }

        if (!restart) {
            return
        }

        // This callback only sets the badge from the result size and adds no rows to mResult. A
        // failure only releases the key.
        val callback: Callback<NetFailureBillInWaitEntity> = object : Callback<NetFailureBillInWaitEntity> {
            override fun onResponse(
                call: Call<NetFailureBillInWaitEntity>,
                response: Response<NetFailureBillInWaitEntity>
            ) {
                val body = response.body()
                // The badge is posted only when the body exists, the status is 0 and the result is
                // non-null.
                if (body != null && body.status == 0 && body.result != null) {
                    updateIconNum("120301", body.result!!.size)
                }
                mResultCount.remove("120301")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetFailureBillInWaitEntity>, t: Throwable) {
                mResultCount.remove("120301")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }


        //开始调用异步函数
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()

            try {
                body.put("account", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("copyCode", mLoginInfo.copyCode)
            } catch (e: JSONException) {
                // A put that throws leaves the body with the fields set before it, and the request
                // is still sent with that partial body.
                e.printStackTrace()
            }
            val failureBillInWaitOes = mModel.getFailureBillInWaitOes(
                "equiCustom_EquiFailureBillSendRepairBOImpl_bo",
                body.toString(), callback
            )
            mCallSet.add(
                failureBillInWaitOes
            )
        }
    }


    /**
     * Loads rows for key 120305 and tags them type 11.
     */
    private fun wbzkBillList() {
        var restart = false
        if ((mItems.get("120305") != null)) {
            restart = true
            mResultCount.add("120305")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetWbzkBillEntity> = object : Callback<NetWbzkBillEntity> {
            override fun onResponse(call: Call<NetWbzkBillEntity>, response: Response<NetWbzkBillEntity>) {
                Log.i(TAG, "getWbzkBillList: onResponse")
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            // Rows come from result.taskInfo, not from result itself, and the
                            // badge is the taskInfo size.
                            for (item in body.result!!.taskInfo) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "120305"
                                pt.type = 11
                                pt.wbzkResultEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum("120305", body.result!!.taskInfo.size)
                        }
                    }
                }
                mResultCount.remove("120305")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetWbzkBillEntity>, t: Throwable) {
                mResultCount.remove("120305")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                // A fixed first page of 20 is requested with empty filters and an empty time
                // range, so the badge counts the rows of this one reply, not a total.
                body.put("order", "")
                    .put("equipKeywords", "")
                    .put("pageNum", 1)
                    .put("pageSize", 20)
                    .put("account", mLoginInfo.account)
                    .put("beginTime", "")
                    .put("endTime", "")
                    .put("billType", "")
                    .put("compCode", mLoginInfo.compCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val wbzkBillListOes = mModel.getWbzkBillListOes(
                "equiInInterface_EquiMaintainTaskHBOImpl_bo", body.toString(), callback
            )
            mCallSet.add(wbzkBillListOes)
        }
    }

    /**
     * Loads finance approvals for key 140201 as type 13 rows. Unlike most sources, it sends the
     * same request whatever the platform type.
     */
    private fun financeApprovePending() {
        var restart = false
        if ((mItems.get("140201") != null)) {
            restart = true
            mResultCount.add("140201")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetBase2Entity<MutableList<FinancePendingEntity>>> =
            object : Callback<NetBase2Entity<MutableList<FinancePendingEntity>>> {
                override fun onResponse(
                    call: Call<NetBase2Entity<MutableList<FinancePendingEntity>>>,
                    response: Response<NetBase2Entity<MutableList<FinancePendingEntity>>>
                ) {
                    val body = response.body()
                    // Every check must pass before rows are added. A null body, a non-zero status
                    // or a null result falls through to the release below with nothing added.
                    if (body != null) {
                        if (body.status == 0) {
                            if (body.result != null) {
                                for (item in body.result!!) {
                                    val pt: PendingEntity = PendingEntity()
                                    pt.key = "140201"
                                    pt.type = 13
                                    pt.financePendingEntity = item
                                    mResult.add(pt)
                                }

                                updateIconNum(
                                    "140201",
                                    body.result!!.size
                                )
                            }
                        }
                    }

                    // The release and completion check run after a useful reply and after an
                    // unusable one alike, so the round still ends when this source returns an
                    // error status.
                    mResultCount.remove("140201")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }

                // On a transport failure no rows and no badge are produced; only the key is
                // released.
                override fun onFailure(call: Call<NetBase2Entity<MutableList<FinancePendingEntity>>>, t: Throwable) {
                    mResultCount.remove("140201")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }
            }

        //开始调用异步函数
        val body = JSONObject()
        try {
            // bussType all and approveType 1 are sent as literal strings, and both dates are sent
            // as a single space rather than empty strings.
            body.put("account", mLoginInfo.account)
                .put("compCode", mLoginInfo.compCode)
                .put("copyCode", mLoginInfo.copyCode)
                .put("bussType", "all")
                .put("approveType", "1")
                .put("dateStart", " ")
                .put("dateEnd", " ")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val keyWord = "ctrlReimb_CtrlReimbApproveListQueryAppBOImpl_bo"

        // 12.0 is passed to the model alongside the service keyword, as in the other approval
        // queries.
        val financeApprovePending = mModel.getFinanceApprovePending(
            keyWord, 12.0, body.toString(), callback
        )
        mCallSet.add(financeApprovePending)
    }

    /**
     * Loads purchase approvals for key 180001 as type 16 rows, with no platform branch.
     */
    private fun purchasePending() {
        var restart = false
        if ((mItems.get("180001"
                    ) != null)
        ) {
            restart = true
            mResultCount.add("180001")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetBase2Entity<MutableList<PurchasePendingEntity>>> =
            object : Callback<NetBase2Entity<MutableList<PurchasePendingEntity>>> {
                override fun onResponse(
                    call: Call<NetBase2Entity<MutableList<PurchasePendingEntity>>>,
                    response: Response<NetBase2Entity<MutableList<PurchasePendingEntity>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.status == 0) {
                            if (body.result != null) {
                                for (item in body.result!!) {
                                    val pt: PendingEntity = PendingEntity()
                                    pt.key = "180001"
                                    pt.type = 16
                                    pt.purchasePendingEntity = item
                                    mResult.add(pt)
                                }

                                updateIconNum(
                                    "180001",
                                    body.result!!.size
                                )
                            }
                        }
                    }

                    mResultCount.remove("180001")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }

                override fun onFailure(call: Call<NetBase2Entity<MutableList<PurchasePendingEntity>>>, t: Throwable) {
                    mResultCount.remove("180001")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }
            }

        //开始调用异步函数
        val body = JSONObject()
        try {
            // Asks for rows from index 0 with dataCount 2000 in a single call. The badge is the
            // size of whatever comes back.
            body.put("account", mLoginInfo.account)
                .put("compCode", mLoginInfo.compCode)
                .put("copyCode", mLoginInfo.copyCode)
                .put("docNo", "")
                .put("busType", "")
                .put("busMod", "pur")
                .put("params", "")
                .put("approveType", "0")
                .put("dataIndex", "0")
                .put("dataCount", "2000")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val keyWord = "purcQzdermCustom_PurcApproveTaskQueryBO_bo"

        val purchasePending = mModel.getPurchasePending(
            keyWord, 12.0, body.toString(), callback
        )
        mCallSet.add(purchasePending)
    }

    /**
     * Posts an OnModelIconNumChange carrying the key and count on the application's event bus.
     * Each source calls it only after a usable reply, so a failed query posts no count.
     */
    internal fun updateIconNum(keys: String?, count: Int) {
        val onModelIconNumChange = EventObjects.OnModelIconNumChange()
        onModelIconNumChange.count = count
        onModelIconNumChange.keys = keys
        BaseApplication.getEventBus().post(onModelIconNumChange)
    }


    /**
     * Loads asset approvals for key 170001 as type 14 rows, with no platform branch.
     */
    private fun assetsNeedApprove() {
        var restart = false
        if ((mItems.get("170001")) != null) {
            restart = true
            mResultCount.add("170001")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetBase2Entity<MutableList<AssetsApproveEntity>>> =
            object : Callback<NetBase2Entity<MutableList<AssetsApproveEntity>>> {
                override fun onResponse(
                    call: Call<NetBase2Entity<MutableList<AssetsApproveEntity>>>,
                    response: Response<NetBase2Entity<MutableList<AssetsApproveEntity>>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.status == 0) {
                            if (body.result != null) {
                                for (item in body.result!!) {
                                    val pt: PendingEntity = PendingEntity()
                                    pt.key = "170001"
                                    pt.type = 14
                                    pt.assetsApproveEntity = item
                                    mResult.add(pt)
                                }

                                updateIconNum(
                                    "170001",
                                    body.result!!.size
                                )
                            }
                        }
                    }

                    mResultCount.remove("170001")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }

                override fun onFailure(call: Call<NetBase2Entity<MutableList<AssetsApproveEntity>>>, t: Throwable) {
                    mResultCount.remove("170001")
                    if (mResultCount.size == 0 && isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }
            }

        //开始调用异步函数
        val body = JSONObject()
        try {
            // The account comes from LoginServiceImp's login info, while the company and copy
            // codes come from mLoginInfo. State 1 is sent as a string.
            body.put("account", LoginServiceImp.getInstance().loginInfo.account)
                .put("compCode", mLoginInfo.compCode)
                .put("copyCode", mLoginInfo.copyCode)
                .put("state", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val keyWord = "fixCustom_FixApproveListQueryAppBOImpl_bo"
        val assetsNeedApprove = mModel.getAssetsNeedApprove(
            keyWord, 12.0, body.toString(), callback
        )
        mCallSet.add(assetsNeedApprove)
    }

    /**
     * Loads rows for key 110101 through matePick and tags them type 0. The model call takes only
     * the account and has no platform branch.
     */
    private fun pick() {
        var restart = false
        if ((mItems.get("110101")) != null) {
            restart = true
            mResultCount.add("110101")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetPickEntity> = object : Callback<NetPickEntity> {
            override fun onResponse(call: Call<NetPickEntity>, response: Response<NetPickEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "110101"
                                pt.type = 0
                                pt.pickResultEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum("110101", body.result!!.size)
                        }
                    }
                }

                mResultCount.remove("110101")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetPickEntity>, t: Throwable) {
                mResultCount.remove("110101")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }
        val call = mModel.matePick(
            mLoginInfo.account, callback
        )
        mCallSet.add(call)
    }


    /**
     * Key 110201, with type 1 rows stored in checkBillEntity.
     */
    private fun checkAndAcceptBill() {
        var restart = false
        if ((mItems.get("110201") != null)) {
            restart = true
            mResultCount.add("110201")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetCheckBillInfoEntity> = object : Callback<NetCheckBillInfoEntity> {
            override fun onResponse(call: Call<NetCheckBillInfoEntity>, response: Response<NetCheckBillInfoEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "110201"
                                pt.type = 1
                                pt.checkBillEntity = item
                                mResult.add(pt)
                            }

                            updateIconNum(
                                "110201",
                                body.result!!.size
                            )
                        }
                    }
                }
                mResultCount.remove("110201")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetCheckBillInfoEntity>, t: Throwable) {
                mResultCount.remove("110201")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetCheckBillInfoEntity>
        // Platform 1 sends a paged JSON body (page 1, size 20) with a service keyword. Other
        // platforms call the Hrp variant with the account, the company and the round's copy code.
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("account", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("pageNum", 1)
                    .put("pageSize", 20)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo"

            call = mModel.checkAndAcceptOes(
                keyWord, 12.0, body.toString(), callback
            )
        } else {
            call = mModel.checkAndAcceptHrp(
                mLoginInfo.account,
                mLoginInfo.compCode,
                mCopyCode, callback
            )
        }
        mCallSet.add(call)
    }

    /**
     * Key 110301, with type 3 rows stored in equipCheckEntity.
     */
    private fun materialInventory() {
        //物资盘点
        var restart = false
        if ((mItems.get("110301") != null)) {
            restart = true
            mResultCount.add("110301")
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetEquipCheckEntity> = object : Callback<NetEquipCheckEntity> {
            override fun onResponse(call: Call<NetEquipCheckEntity>, response: Response<NetEquipCheckEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "110301"
                                pt.type = 3
                                pt.equipCheckEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum(
                                "110301",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("110301")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetEquipCheckEntity>, t: Throwable) {
                mResultCount.remove("110301")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetEquipCheckEntity>
        // The Oes variant takes the account, company and copy code as arguments, while the Hrp
        // variant takes only the callback.
        if (mLoginInfo.platformType == 1) {
            call = mModel.materialInventoryOes(
                mLoginInfo.account,
                mLoginInfo.compCode,
                mCopyCode, callback
            )
        } else {
            call = mModel.materialInventoryHrp(callback)
        }
        mCallSet.add(call)
    }

    private fun failureBillInWait() {
        var restart = false
        if ((mItems.get("120302") != null)
        ) {
            // Registers only when the menu item exists and validUserDuty grants 120302, which
            // requires a manage duty. Without that duty the source is skipped and no key is held.
            if (validUserDuty("120302")) {
                restart = true
                mResultCount.add("120302")
            }
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetFailureBillInWaitEntity> = object : Callback<NetFailureBillInWaitEntity> {
            override fun onResponse(
                call: Call<NetFailureBillInWaitEntity>,
                response: Response<NetFailureBillInWaitEntity>
            ) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "120302"
                                pt.type = 8
                                pt.failureBillInWaitEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum(
                                "120302",
                                body.result!!.size
                            )
                        }
                    }
                }
                mResultCount.remove("120302")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetFailureBillInWaitEntity>, t: Throwable) {
                mResultCount.remove("120302")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetFailureBillInWaitEntity>
        // Platform 1 posts a JSON body with an empty keyword filter, sort desc, isOver -1 and
        // transferWo 0. Other platforms call the Hrp variant with the account and company only.
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("account", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("keyWord", "")
                    .put("sort", "desc")
                    .put("isOver", -1)
                    .put("transferWo", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "equiOpen_equiFindEquiFailureBillByWaitBO_bo"

            call = mModel.getFailureBillInWaitOes(
                keyWord, body.toString(), callback
            )
        } else {
            call = mModel.getFailureBillInWaitHrp(
                mLoginInfo.account,
                mLoginInfo.compCode, callback
            )
        }
        mCallSet.add(call)
    }

    /**
     * Key 120303, with type 6 rows stored in orderProcessingEntity, gated by the engineer duty.
     */
    private fun orderProcessing() {
        var restart = false
        if ((mItems.get("120303") != null)
        ) {
            if (validUserDuty("120303")) {
                restart = true
                mResultCount.add("120303")
            }
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetWorkOrderEntity> = object : Callback<NetWorkOrderEntity> {
            override fun onResponse(call: Call<NetWorkOrderEntity>, response: Response<NetWorkOrderEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "120303"
                                pt.type = 6
                                pt.orderProcessingEntity = item
                                mResult.add(pt)
                            }

                            updateIconNum(
                                "120303",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("120303")
                if (mResultCount.size == 0 && isViewAttached
                ) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetWorkOrderEntity>, t: Throwable) {
                mResultCount.remove("120303")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetWorkOrderEntity>
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                // On platform 1 the user is sent as engineerAccount rather than account, together
                // with status 4 and isOver -1.
                body.put("engineerAccount", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("keyWord", "")
                    .put("sort", "desc")
                    .put("status", 4)
                    .put("isOver", -1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "equiOpen_equiQueryWoByEngBO_bo"

            call = mModel.getOrderProcessingOes(
                keyWord, body.toString(), callback
            )
        } else {
            call = mModel.getOrderProcessingHrp(
                mLoginInfo.account, callback
            )
        }
        mCallSet.add(call)
    }

    /**
     * Key 125001, gated by the same engineer duty as orderProcessing. Rows are tagged type 20 but
     * stored in the same orderProcessingEntity field that orderProcessing uses.
     */
    private fun maintainProcessing() {
        var restart = false
        if ((mItems.get("125001") != null)) {
            if (validUserDuty("125001")) {
                restart = true
                mResultCount.add("125001")
            }
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetWorkOrderEntity> = object : Callback<NetWorkOrderEntity> {
            override fun onResponse(call: Call<NetWorkOrderEntity>, response: Response<NetWorkOrderEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "125001"
                                pt.type = 20
                                pt.orderProcessingEntity = item
                                mResult.add(pt)
                            }

                            updateIconNum(
                                "125001",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("125001")
                if (mResultCount.size == 0 && isViewAttached
                ) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetWorkOrderEntity>, t: Throwable) {
                mResultCount.remove("125001")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetWorkOrderEntity>
        // Same service keyword and body as orderProcessing, plus woType 2. The Hrp branch makes
        // exactly the same call as orderProcessing's Hrp branch.
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("engineerAccount", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("keyWord", "")
                    .put("sort", "desc")
                    .put("status", 4)
                    .put("isOver", -1)
                    .put("woType", "2")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "equiOpen_equiQueryWoByEngBO_bo"
            call = mModel.getOrderProcessingOes(
                keyWord, body.toString(), callback
            )
        } else {
            call = mModel.getOrderProcessingHrp(
                mLoginInfo.account, callback
            )
        }
        mCallSet.add(call)
    }


    /**
     * Key 120304, with type 7 rows stored in orderDispatchEntity, gated by the head duty.
     */
    private fun orderDispatch() {
        var restart = false
        if ((mItems.get("120304") != null)
        ) {
            if (validUserDuty("120304")) {
                restart = true
                mResultCount.add("120304")
            }
        }
        if (!restart) {
            return
        }
        //开始调用异步请求
        val callback: Callback<NetWorkOrderEntity> = object : Callback<NetWorkOrderEntity> {
            override fun onResponse(call: Call<NetWorkOrderEntity>, response: Response<NetWorkOrderEntity>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "120304"
                                pt.type = 7
                                pt.orderDispatchEntity = item
                                mResult.add(pt)
                            }

                            updateIconNum(
                                "120304",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("120304")
                if (mResultCount.size == 0 && isViewAttached
                ) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetWorkOrderEntity>, t: Throwable) {
                mResultCount.remove("120304")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val call: Call<NetWorkOrderEntity>
        // Platform 1 sends the same filter fields as failureBillInWait but to its own service
        // keyword. Other platforms call the Hrp variant with the account only.
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("account", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("keyWord", "")
                    .put("sort", "desc")
                    .put("isOver", -1)
                    .put("transferWo", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "equiOpen_equiCheckedWoBO_bo"

            call = mModel.getOrderDispatchOes(
                keyWord, body.toString(), callback
            )
        } else {
            call = mModel.getOrderDispatchHrp(
                mLoginInfo.account, callback
            )
        }


        mCallSet.add(call)
    }

    /**
     * Key 130104, with type 9 rows taken from result.list. Both result and its list are
     * null-checked before use.
     */
    private fun checkingInOfApprove() {
        var restart = false
        if ((mItems.get("130104") != null)) {
            restart = true
            mResultCount.add("130104")
        }
        if (!restart) {
            return
        }

        //开始调用异步请求
        val callback: Callback<NetCheckingInOfApproveEntity> = object : Callback<NetCheckingInOfApproveEntity> {
            override fun onResponse(
                call: Call<NetCheckingInOfApproveEntity>,
                response: Response<NetCheckingInOfApproveEntity>
            ) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            if (body.result!!.list != null) {
                                for (item in body.result!!.list) {
                                    val pt: PendingEntity = PendingEntity()
                                    pt.key = "130104"
                                    pt.type = 9
                                    pt.checkingInOfApproveResultEntity = item
                                    mResult.add(pt)
                                }

                                updateIconNum(
                                    "130104",
                                    body.result!!.list.size
                                )
                            }
                        }
                    }
                }

                mResultCount.remove("130104")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetCheckingInOfApproveEntity>, t: Throwable) {
                mResultCount.remove("130104")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("pageNum", 1)
                    .put("pageSize", 200)
                    .put("state", "0")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "dmSSBase_dmSSAppBO_bo"
            val call: Call<NetCheckingInOfApproveEntity> = mModel.getCheckingInOfApproveOes(
                "queryBills", keyWord, body.toString(), callback
            )
            mCallSet.add(call)
        }
    }

    //合同审批
    private fun contractApprove() {
        var restart = false
        if ((mItems.get("150101") != null)
        ) {
            restart = true
            mResultCount.add("150101")
        }
        if (!restart) {
            return
        }

        //开始调用异步请求
        val callback: Callback<NetContractApproveEntity> = object : Callback<NetContractApproveEntity> {
            override fun onResponse(call: Call<NetContractApproveEntity>, response: Response<NetContractApproveEntity>) {
                Log.i(TAG, "costOfApprove: onResponse")
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "150101"
                                pt.type = 10
                                pt.contractApproveEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum(
                                "150101",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("150101")
                if (mResultCount.size == 0 && isViewAttached
                ) {
                    mView.needDoingResult(mResult)
                }
            }

            override fun onFailure(call: Call<NetContractApproveEntity>, t: Throwable) {
                mResultCount.remove("150101")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()

            try {
                // The copyCode here is the round's mCopyCode, not mLoginInfo.copyCode. The request
                // goes through the getCheckingInOfApproveOes overload that takes no method name
                // and is typed for NetContractApproveEntity.
                body.put("copyCode", mCopyCode)
                    .put("compCode", mLoginInfo.compCode)
                    .put("account", mLoginInfo.account)
                    .put("pageNum", 1)
                    .put("pageSize", 20)
                    .put("bussType", "all")
                    .put("approveType", "1")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "pactPayment_openService_approveListQueryBO_bo"
            mCallSet.add(
                mModel.getCheckingInOfApproveOes(
                    keyWord,
                    body.toString(), callback
                )
            )
        }
    }

    //成本审批
    private fun costOfApprove() {
        // Key 140101, with type 5 rows stored in costOfApproveEntity.
        Log.i(TAG, "costOfApprove: ")
        var restart = false
        if ((mItems.get("140101") != null)
        ) {
            restart = true
            mResultCount.add("140101")
        }
        if (!restart) {
            return
        }

        //开始调用异步请求
        val callback: Callback<NetCostOfApproveEntity> = object : Callback<NetCostOfApproveEntity> {
            override fun onResponse(call: Call<NetCostOfApproveEntity>, response: Response<NetCostOfApproveEntity>) {
                Log.i(TAG, "costOfApprove: onResponse")
                val body = response.body()
                if (body != null) {
                    if (body.status == 0) {
                        if (body.result != null) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "140101"
                                pt.type = 5
                                pt.costOfApproveEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum(
                                "140101",
                                body.result!!.size
                            )
                        }
                    }
                }

                mResultCount.remove("140101")
                if (mResultCount.size == 0 && isViewAttached
                ) {
                    if (isViewAttached) {
                        mView.needDoingResult(mResult)
                    }
                }
            }

            override fun onFailure(call: Call<NetCostOfApproveEntity>, t: Throwable) {
                mResultCount.remove("140101")
                if (mResultCount.size == 0 && isViewAttached) {
                    mView.needDoingResult(mResult)
                }
            }
        }

        //开始调用异步函数
        val prefsHelper = PreferenceHelper.getInstance()
        val loginInfo = prefsHelper.loginInfo
        val call: Call<NetCostOfApproveEntity>
        if (loginInfo.platformType == 1) {
            val body = JSONObject()

            try {
                // The Oes body identifies the user only by mLoginInfo.userId and asks for page 1
                // of 20. The Hrp body below uses account, company and copy code with page size 10.
                body.put("userId", mLoginInfo.userId)
                    .put("taskState", "0")
                    .put("pageSize", 20)
                    .put("pageNum", 1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val keyWord = "getTaskList"
            call = mModel.costOfApproveOes(
                keyWord, body.toString(), callback
            )
        } else {
            val body = JSONObject()

            try {
                body.put("account", loginInfo.account)
                    .put("compCode", loginInfo.compCode)
                    .put("copyCode", mCopyCode)
                    .put("taskState", "0")
                    .put("pageNum", 1)
                    .put("pageSize", 10)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            call = mModel.costOfApproveHrp(
                body.toString(), callback
            )
        }


        mCallSet.add(call)
    }

    /**
     * Key 120201, with type 4 rows stored in assetsInventoryEquipCheckEntity. The status and
     * result checks are combined into one condition.
     */
    private fun assetInventory() {
        Log.i(TAG, "assetInventory: >>")
        var restart = false
        if ((mItems.get("120201") != null)
        ) {
            restart = true
            mResultCount.add("120201")
        }
        if (!restart) {
            return
        }


        //开始调用异步请求
        val callback: Callback<NetAssetsInventoryEquipCheckEntity> =
            object : Callback<NetAssetsInventoryEquipCheckEntity> {
                override fun onResponse(
                    call: Call<NetAssetsInventoryEquipCheckEntity>,
                    response: Response<NetAssetsInventoryEquipCheckEntity>
                ) {
                    Log.i(TAG, "assetInventory onResponse: ")
                    val body = response.body()
                    if (body != null) {
                        if (body.status == 0 && body.result != null
                        ) {
                            for (item in body.result!!) {
                                val pt: PendingEntity = PendingEntity()
                                pt.key = "120201"
                                pt.type = 4
                                pt.assetsInventoryEquipCheckEntity = item
                                mResult.add(pt)
                            }
                            updateIconNum(
                                "120201",
                                body.result!!.size
                            )
                        }
                    }

                    mResultCount.remove("120201")
                    if (mResultCount.size == 0
                    ) {
                        mView.needDoingResult(mResult)
                    }
                }

                override fun onFailure(call: Call<NetAssetsInventoryEquipCheckEntity>, t: Throwable) {
                    mResultCount.remove("120201")
                    if (mResultCount.size == 0) {
                        mView.needDoingResult(mResult)
                    }
                }
            }

        //开始调用异步函数
        val call: Call<NetAssetsInventoryEquipCheckEntity>
        if (mLoginInfo.platformType == 1) {
            val body = JSONObject()
            try {
                body.put("userCode", mLoginInfo.account)
                    .put("compCode", mLoginInfo.compCode)
                    .put("copyCode", mCopyCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val keyWord = "fixResponse_FixUncompletedChecksWsBO_bo"

            call = mModel.getAssetsInventoryIsNotCheckOes(
                keyWord, body.toString(),
                callback
            )
        } else {
            // The Hrp variant also sends the attCode stored in preferences, along with the
            // account, company and copy code.
            val attCode = mPreferenceHelper.getAttCode()
            call = mModel.getAssetsInventoryIsNotCheckHrp(
                mLoginInfo.account,
                mLoginInfo.compCode,
                mCopyCode, attCode, callback
            )
        }
        mCallSet.add(call)
    }

    /**
     * Grants a key when any of the user's duties matches: 120301 and 120302 need manage, 120303
     * and 125001 need engineer, and 120304 needs head; any other key returns false. Example:
     * duties [engineer, head] pass 120303, 125001 and 120304 but not 120302. A null or empty duty
     * list returns false, and null entries never match because their key reads are null-safe.
     */
    private fun validUserDuty(keys: String?): Boolean {
        val value: MutableList<LoginInfo.Duty?>? = mLoginInfo.userDuty
        if (value == null || value.size == 0) {
            return false
        }
        for (d in value) {
            if ("120301" == keys && "manage" == d?.key) {
                return true
            } else if ((("120302" == keys)
                        && "manage" == d?.key)
                || (("120303" == keys)
                        && "engineer" == d?.key)
                || (("125001" == keys)
                        && "engineer" == d?.key)
                || ("120304" == keys && "head" == d?.key)
            ) {
                return true
            }
        }
        return false
    }

    fun validPassword() {
        LoginServiceImp.getInstance().loginInfo
    }

    companion object {
        private const val TAG: String = "MainNewPresenter"
    }
}
