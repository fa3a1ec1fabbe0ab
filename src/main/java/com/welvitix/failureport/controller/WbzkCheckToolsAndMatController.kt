/*
 * Edits the tools and materials list of one bill item. The list is loaded from the server on
 * attach, and the user can then change amounts, add items picked on another screen and delete rows
 * before saving the whole list back. One shared instance keeps two lists: mDatas holds the rows on
 * screen, and mDeletedDatas holds rows removed since the last load or successful save. Picked
 * items arrive as otto events only while the controller is registered, between onInited and
 * onSuspended. A save sends both lists in one request, with removed rows flagged "1" and all
 * others "0".
 */
package com.welvitix.failureport.controller

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.failureport.R
import com.welvitix.failureport.adapter.WbzkCheckToolsAndMatAdapter
import com.welvitix.failureport.bean.ToolsAndMatInfo
import com.welvitix.failureport.bean.WbzkBillListItem
import com.welvitix.failureport.bean.WbzkToolsAndMatesResp
import com.welvitix.failureport.event.BusEvents
import com.welvitix.failureport.web.IWebApi
import com.welvitix.failureport.web.impls.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback

/**
 * 单例
 */
class WbzkCheckToolsAndMatController private constructor() :
    ModuleController<WbzkCheckToolsAndMatController.CheckToolsAndMatUi, WbzkCheckToolsAndMatController.CheckToolsAndMatCallback>() {
    override fun getUiTitle(ui: CheckToolsAndMatUi?): String = "查看工具和物资"

    companion object {
        /**
         * Created on first access without locking, so it should only be reached from one thread;
         * the lists persist between uses of the screen.
         */
        val instance: WbzkCheckToolsAndMatController by lazy(mode = LazyThreadSafetyMode.NONE) { WbzkCheckToolsAndMatController() }
    }

    interface CheckToolsAndMatUi : MUi<CheckToolsAndMatCallback> {

        fun getWbzkListItem(): WbzkBillListItem?

        fun showGoodsTypeAlert()

        fun updateListView(list: ArrayList<ToolsAndMatInfo>)

        fun showBottomAlert(adapterWbzk: WbzkCheckToolsAndMatAdapter, position: Int)

        fun showDelDialog(position: Int)

        fun updateListViewDelete(position: Int)
    }

    interface CheckToolsAndMatCallback : BaseQuickAdapter.OnItemChildClickListener {
        fun save(wbzkListItem: WbzkBillListItem?)
        fun deleteItem(position: Int)
    }

    /**
     * Set in onInited and cleared in onSuspended; web calls made while it is null are skipped by
     * the safe calls.
     */
    private var mWebApi: IWebApi? = null
    /**
     * Rows shown on screen; this same list object is passed to updateListView, so row positions
     * are indexes into it.
     */
    private var mDatas = ArrayList<ToolsAndMatInfo>()
    /**
     * Rows removed by deleteItem and not yet saved; emptied by each successful load and save.
     */
    private var mDeletedDatas = ArrayList<ToolsAndMatInfo>()

    override fun onInited() {
        super.onInited()
        mWebApi = WebApi(LoginServiceImp.instance.loginInfo.platformType)
        // Registered on init and unregistered in onSuspended, so selectedEquip gets events only
        // in between (not on attach: otto refuses a second register when the screen comes back).
        BaseApplication.getEventBus().register(this)
    }

    override fun onAttached() {
        super.onAttached()
        loadData()
    }

    /**
     * Otto subscriber, called with the items chosen on the selection screen.
     */
    @Subscribe
    fun selectedEquip(event: BusEvents.SelectEquiSucc) {
        addDatasWhitoutSame(event.selectedDatas)
    }

    /**
     * 相同的物资合并
     */
    private fun addDatasWhitoutSame(addList: ArrayList<ToolsAndMatInfo>) {
        // Only incoming items whose mateCode is not already in mDatas are kept. For example, with
        // mDatas codes A,B and incoming A,C, only C is appended. Incoming items are not compared
        // with each other.
        val temp = ArrayList<ToolsAndMatInfo>()
        addList.forEach { info ->
            val find = mDatas.find { it.mateCode == info.mateCode }
            if (find == null) {
                temp.add(info)
            }
        }
        mDatas.addAll(temp)
        mUiView.updateListView(mDatas)
    }

    private fun loadData() {
        // With no bill item, nothing is loaded and no progress is shown.
        val wbzkListItem = mUiView.getWbzkListItem() ?: return
        mUiView.showProgress(true, "加载数据")
        mWebApi?.loadWbzkToolsAndMates(wbzkListItem.id, object : HttpRequestCallback<Response<WbzkToolsAndMatesResp>>() {
            override fun onSuccess(result: Response<WbzkToolsAndMatesResp>?) {
                result?.run {
                    if (this.status == 0) {
                        //获取工具和物资
                        mDatas.clear()
                        mDeletedDatas.clear()
                        if (this.result.maintTaskMate != null) {
                            mDatas.addAll(this.result.maintTaskMate!!)
                        }
                        mUiView.updateListView(mDatas)

                    } else {
                        mUiView.showToast(message)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                mUiView.showToast(message)
            }

            override fun onFinish() {
                super.onFinish()
                mUiView.showProgress(false, null)
            }

        })
    }

    /**
     * Unregistering here matches the register call in onInited; after this point selection events
     * no longer reach the lists.
     */
    override fun onSuspended() {
        super.onSuspended()
        mWebApi = null
        BaseApplication.getEventBus().unregister(this)
    }

    override fun createUiCallback(ui: CheckToolsAndMatUi): CheckToolsAndMatCallback {
        return object : CheckToolsAndMatCallback {
            override fun save(wbzkListItem: WbzkBillListItem?) {
                doSave(wbzkListItem)
            }

            override fun deleteItem(position: Int) {
                // The flag is set before the row is moved, so the save reports the row as deleted;
                // position must be a valid mDatas index.
                mDatas[position].isDelete = "1"
                mDeletedDatas.add(mDatas.removeAt(position))
                mUiView.updateListViewDelete(position)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {

                adapter ?: return
                // The cast fails if an adapter of another type uses this listener.
                adapter as WbzkCheckToolsAndMatAdapter

                when (v?.id) {
                    R.id.btn_add -> {
                        //添加
                        if (adapter.getItem(position)?.add() == true) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                    R.id.btn_sub -> {
                        //减少
                        if (adapter.getItem(position)?.sub() == true) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                    R.id.tv_use -> {
                        mUiView.showBottomAlert(adapter, position)
                    }
                    R.id.btn_delete -> {
                        mUiView.showDelDialog(position)
                    }
                }

            }
        }
    }

    private fun doSave(wbzkListItem: WbzkBillListItem?) {
        wbzkListItem ?: return
        mUiView.showProgress(true, "正在保存")
        // A new list is built, but it holds the same info objects, so the flag and price changes
        // below also affect the listed rows.
        val reservatin = ArrayList<ToolsAndMatInfo>()
        reservatin.addAll(mDatas)
        reservatin.addAll(mDeletedDatas)
        reservatin.forEach { info ->
            if (info.isDelete != "1") {
                info.isDelete = "0"
            }

            // A null or empty price is sent as "0".
            if (info.price == null || info.price!!.isEmpty()) {
                info.price = "0"
            }
        }
        mWebApi?.saveWbzkToolsAndMates(WbzkToolsAndMatesResp(wbzkListItem.id, reservatin), object : HttpRequestCallback<Response<String>>() {
            override fun onSuccess(result: Response<String>?) {
                result?.run {
                    if (this.status == 0) {
                        // Deleted rows are dropped only after the server accepts the save, so a
                        // failed save keeps them for the next attempt.
                        mDeletedDatas.clear()
                        mUiView.showToast(message)
                        display.backspace()
                    } else {
                        mUiView.showToast(message)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                super.onFailure(code, message, e)
                mUiView.showToast(message)
            }

            override fun onFinish() {
                super.onFinish()
                mUiView.showProgress(false, null)
            }

        })
    }

}
