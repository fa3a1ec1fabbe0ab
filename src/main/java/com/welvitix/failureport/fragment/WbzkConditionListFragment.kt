/*
 * Shows one level of a tree of conditions (material, store, department) and reports what the user
 * picks through an event bus. When the condition manager already holds a selection for this
 * screen's target, a header shows its name. A click on a top-level row (leave == 0) opens a new
 * screen whose target is derived from the row id, and the row's arrow opens a deeper screen for
 * the same target. Clicks on other rows post OnConditionSelected. The fragment registers on the
 * bus in onInitView and unregisters in onDestroy. Each registered instance answers a selection or
 * a cancel event by calling controller.display.backspace().
 */
package com.welvitix.failureport.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.failureport.Constants
import com.welvitix.failureport.FailureportApplication
import com.welvitix.failureport.R
import com.welvitix.failureport.WbzkConditionListActivity
import com.welvitix.failureport.adapter.WbzkConditionListAdapter
import com.welvitix.failureport.bean.IWbzkConditionInfo
import com.welvitix.failureport.controller.WbzkConditionListController.WbzkConditionListCallback
import com.welvitix.failureport.controller.WbzkConditionListController.WbzkConditionListUi
import com.welvitix.failureport.event.BusEvents
import com.welvitix.failureport.util.BrvahUtil
import com.welvitix.failureport.util.ConditionListManager
import com.welvitix.libs.utils.ToastUtil

class WbzkConditionListFragment : BaseFragment<WbzkConditionListUi>(), WbzkConditionListUi {
    private var mCallback: WbzkConditionListCallback? = null
    private var recyclerView: RecyclerView? = null
    private var mConditionInfo: IWbzkConditionInfo? = null
    /**
     * Set only after registration so that onDestroy unregisters just when register ran, because
     * Otto rejects unregistering an object it does not hold.
     */
    private var isRegister = false
    private var mAdapter: WbzkConditionListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_wbzkconditionlist
    }

    override fun onInitView(content: View) {
        // Needed for onCreateOptionsMenu below to be called, so that the close item appears.
        setHasOptionsMenu(true)
        FailureportApplication.getEventBus().register(this)
        isRegister = true

        // These three checks are independent. The header view stays at its layout default unless
        // the manager holds a selection matching this target.
        if (Constants.WbzkUseInfo.targetOfMate == getTarget()) {
            if (ConditionListManager.getInstance().hasMateInfo()) {
                content.findViewById<TextView>(R.id.tv_name).text =
                    ConditionListManager.getInstance().selectMateInfo.name
                content.findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.VISIBLE
            }
        }
        if (Constants.WbzkUseInfo.targetOfStore == getTarget()) {
            if (ConditionListManager.getInstance().hasStoreInfo()) {
                content.findViewById<TextView>(R.id.tv_name).text =
                    ConditionListManager.getInstance().selectStoreInfo.name
                content.findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.VISIBLE

            }
        }
        if (Constants.WbzkUseInfo.targetOfDept == getTarget()) {
            if (ConditionListManager.getInstance().hasDeptInfo()) {
                content.findViewById<TextView>(R.id.tv_name).text =
                    ConditionListManager.getInstance().selectDeptInfo.name
                content.findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.VISIBLE

            }
        }
        recyclerView = content.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = WbzkConditionListAdapter()
        mAdapter?.bindToRecyclerView(recyclerView)
        // The arrow passes this screen's own target along with the row item, so it keeps the
        // current category while going one level deeper.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_next) {
                WbzkConditionListActivity.launch(activity, getTarget(), mAdapter?.getItem(position))
            }
        }

        mAdapter?.setOnItemClickListener { _, view, position ->
            val item = mAdapter?.getItem(position)
            // For example, a row with leave 0 and id "02" opens a store screen. Any id other than
            // "01" or "02" maps to department.
            if (item != null && item.leave == 0) {
                var targetCustom: String = if ("01" == item.id) {
                    Constants.WbzkUseInfo.targetOfMate
                } else if ("02" == item.id) {
                    Constants.WbzkUseInfo.targetOfStore
                } else {
                    Constants.WbzkUseInfo.targetOfDept
                }
                WbzkConditionListActivity.launch(activity, targetCustom, mAdapter?.getItem(position))
            } else {
                // Rows below the top level end the picking, and every registered instance,
                // including this one, receives the event.
                FailureportApplication.getEventBus().post(BusEvents.OnConditionSelected(item))
            }
        }
    }

    override fun setCallback(callback: WbzkConditionListCallback?) {
        mCallback = callback
    }

    override fun updateListView(list: List<IWbzkConditionInfo>?) {
        if (mAdapter != null) {
            mAdapter!!.setNewData(list)
        }
    }

    /**
     * The result is cached once it is non-null. While it is null, each call reads the arguments
     * again.
     */
    override fun getConditionInfo(): IWbzkConditionInfo? {
        if (mConditionInfo == null) {
            mConditionInfo = arguments?.getParcelable("bean")
        }
        return mConditionInfo

    }

    override fun getTarget(): String {
        // Falls back to an empty string when there are no arguments or no "key" entry.
        return arguments?.getString("key")?: ""
    }
    @Subscribe
    fun onSelected(event: BusEvents.OnConditionSelected) {
         controller.display.backspace()
    }

    @Subscribe
    fun onCancle(event: BusEvents.OnConditionCancle) {
        controller.display.backspace()
    }

    /**
     * Shows the message, or a placeholder when it is null, as the empty view. Clearing the data
     * lets that view appear, and the message is also shown as a toast.
     */
    override fun showError(message: String?) {
        if (mAdapter != null) {
            mAdapter!!.setEmptyView(BrvahUtil.getEmptyView(mActivity, if (message == null) "暂无数据" else message))
        }
        if (mAdapter != null) {
            mAdapter!!.setNewData(null)
        }
        ToastUtil.showToast(mActivity, message)
    }

    override fun updatePositionView(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        adapter?.getViewByPosition(position, R.id.checkbox)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegister) {
            FailureportApplication.getEventBus().unregister(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The cancel event is posted for whichever item is chosen. Only the close menu is inflated
     * here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        FailureportApplication.getEventBus().post(BusEvents.OnConditionCancle())
        return super.onOptionsItemSelected(item)
    }
}
