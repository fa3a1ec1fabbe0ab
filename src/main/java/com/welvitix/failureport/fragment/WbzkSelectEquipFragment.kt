/*
 * Shows a pageable, pull-to-refresh list of ToolsAndMatInfo rows that the user ticks, with a
 * search box and a horizontal strip of active filters. Loading is delegated to the
 * SelectEquipCallback stored by setCallback: doLoad asks it to reload or page on, and it reads
 * keywords and target back from this fragment. It answers through refreshData, showError,
 * updateUiWithFilter and showProgress. Selection lives in each row's isChecked flag inside the
 * adapter's data. The confirm button collects those rows, posts them on the event bus and
 * navigates back.
 */
package com.welvitix.failureport.fragment

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.failureport.Constants
import com.welvitix.failureport.R
import com.welvitix.failureport.WbzkConditionListActivity
import com.welvitix.failureport.adapter.WbzkListSearchFilterListAdapter
import com.welvitix.failureport.adapter.WbzkSelectEquipAdapter
import com.welvitix.failureport.bean.ToolsAndMatInfo
import com.welvitix.failureport.bean.WbzkListFilter
import com.welvitix.failureport.bean.WbzkSelectEquipListData
import com.welvitix.failureport.controller.WbzkSelectEquipController
import com.welvitix.failureport.event.BusEvents
import com.welvitix.failureport.util.BrvahUtil
import com.welvitix.libs.utils.ToastUtil
import com.welvitix.libs.view.DrawableCenterTextView
import com.welvitix.libs.view.SimpleItemDecoration

/**
 * 选择物资设备
 */
class WbzkSelectEquipFragment :
    BaseFragment<WbzkSelectEquipController.SelectEquipUi>(), WbzkSelectEquipController.SelectEquipUi {
    /**
     * The keywords getter reads this field's current text on every access.
     */
    private var mSearchInput: EditText? = null
    private var llSearch: LinearLayout? = null
    private var layoutSearch: View? = null
    private var searchFilter: ImageView? = null
    private var searchTextButton: TextView? = null
    private var mSearchFilterList: RecyclerView? = null
    private var mSearchFilterListAdapter: WbzkListSearchFilterListAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var mAdapter: WbzkSelectEquipAdapter? = null
    private var mCallback: WbzkSelectEquipController.SelectEquipCallback? = null

    override fun onInitView(content: View?) {
        //搜索设置

        mSearchInput = content?.findViewById(R.id.search_input)
        mSearchInput?.hint = "输入编码、名称"
        // The sort button from the shared search layout has no use here.
        val searchOrder = content?.findViewById<ImageView>(R.id.search_order)
        searchOrder?.visibility = View.GONE
        searchFilter = content?.findViewById(R.id.search_filter)
        searchTextButton = content?.findViewById(R.id.search_text_button)
        layoutSearch = content?.findViewById<LinearLayout>(R.id.layout_list_search)
        mSearchFilterList = content?.findViewById(R.id.search_filter_list)

        recyclerView = content?.findViewById(R.id.recyclerView)
        swipeRefreshLayout = content?.findViewById(R.id.swipeRefreshLayout)
        llSearch = content?.findViewById(R.id.ll_search)
        // Kept hidden until updateUiWithFilter receives at least one filter.
        llSearch?.visibility = View.GONE


        searchTextButton?.setOnClickListener {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(view!!.applicationWindowToken, 0)
            }
            // Clearing the text makes keywords empty for the next request.
            mSearchInput?.setText("")
            // Moving focus off the input fires its focus listener's else branch, which hides this
            // button and shows the filter icon again.
            layoutSearch?.requestFocus()
            doLoad(true)

        }
        mSearchInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchTextButton?.visibility = View.VISIBLE
                searchFilter?.visibility = View.GONE

            } else {
                searchTextButton?.visibility = View.GONE
                searchFilter?.visibility = View.VISIBLE
            }
        }
        mSearchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // On the IME search action it reloads from the first page, hides the keyboard and
                // returns false. Any other action returns true, so it is reported as handled and
                // nothing else happens.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doLoad(true)
                    //隐藏软键盘
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(view!!.applicationWindowToken, 0)
                    }
                    return false
                } else {
                    true
                }
            }
        })
        searchFilter?.setOnClickListener {
            // Opens the condition list activity for the same target key, with no extra data.
            WbzkConditionListActivity.launch(mActivity, target, null)
        }

        mSearchFilterList?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        mSearchFilterList?.addItemDecoration(SimpleItemDecoration(0, 0, 0, resources.getDimensionPixelSize(R.dimen.list_content_padding)))
        mSearchFilterListAdapter = WbzkListSearchFilterListAdapter(R.layout.item_search_filter_list)
        mSearchFilterListAdapter?.bindToRecyclerView(mSearchFilterList)
        mSearchFilterListAdapter?.setEnableLoadMore(false)
        // Only the tapped position is passed on; the callback decides what removing or editing a
        // filter means.
        mSearchFilterListAdapter?.setOnItemClickListener { _, _, position -> mCallback?.clickFilterItem(position) }

        //下拉刷新
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        recyclerView?.addItemDecoration(
            SimpleItemDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.list_divider_height_fat_4dp),
                0,
                0
            )
        )
        mAdapter = WbzkSelectEquipAdapter()
        mAdapter?.bindToRecyclerView(recyclerView)

        //设置 如果加载数据的条数不满一页时，禁止上拉加载更多
        mAdapter?.disableLoadMoreIfNotFullPage()
        // Toggles the tapped row's isChecked flag and redraws only that row; nothing else is told
        // of the change until confirm is pressed.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            // 取反
            val wbzkSelectEquipListData = adapter?.data
            val todoListBean = wbzkSelectEquipListData?.get(position) as ToolsAndMatInfo
            todoListBean.isChecked = !(adapter.data[position] as ToolsAndMatInfo).isChecked
            adapter.notifyItemChanged(position)
        }
        mAdapter?.setOnLoadMoreListener ({
            // The zero delay runs doLoad on a later turn of the main loop rather than inside the
            // adapter's load-more callback.
            recyclerView?.postDelayed({
                if (null != mCallback) {
                    doLoad(false)
                }
            }, 0L)
        }, recyclerView)
        // Pull-to-refresh always restarts from the first page.
        swipeRefreshLayout?.setOnRefreshListener {
            if (null != mCallback) {
                doLoad(true)
            }
        }
        //确定 点击完成 返回记录界面 设置物料

        content?.findViewById<DrawableCenterTextView>(R.id.drawableCenterTextView)?.setOnClickListener {
            val mutableList = mutableListOf<ToolsAndMatInfo>()
            for (todoListBean in mAdapter!!.data) {
                if (todoListBean.isChecked) {
                    // Duplicates by mateCode keep only the first checked row. For example, checked
                    // rows A(code X), B(code X) and C(code Y) give [A, C].
                    if (mutableList.firstOrNull { it.mateCode == todoListBean.mateCode } == null) {
                        mutableList.add(todoListBean)
                    }
                }
            }
            // These are the adapter's own row objects, not copies. Every selected item gets billing
            // on (isCost "1"), a planned number of 1 and the goods material type before it is sent back.
            for (todoListBean in mutableList) {
                todoListBean.isCost = "1"
                todoListBean.planNum = 1
                todoListBean.mateType= Constants.WbzkUseInfo.goodsType

            }
            // The new ArrayList is a separate list, but it holds the same row objects that were
            // just modified.
            BaseApplication.getEventBus().post(BusEvents.SelectEquiSucc(ArrayList(mutableList)))
            mActivity.onBackPressed()
        }
    }

    /**
     * 刷新筛选数据
     */
    override fun updateUiWithFilter(filterData: ArrayList<WbzkListFilter>) {
        // The filter strip shows only when at least one filter is active.
        if (filterData.size == 0) {
            llSearch?.visibility = View.GONE
        } else {
            llSearch?.visibility = View.VISIBLE
        }
        mSearchFilterListAdapter?.setNewData(filterData)
        // Any change to the filters triggers a fresh load from the first page.
        mCallback?.reloadData()
    }

    override val target: String
        get() = arguments?.getString("tagKey") ?: ""

    override val keywords: String
        get() = mSearchInput?.text.toString().trim()

    /**
     * 重新加载或加载更多
     */
    private fun doLoad(isPullRefresh: Boolean) {
        if (isPullRefresh) {
            mCallback?.reloadData()
        } else {
            mCallback?.loadMoreData()
        }
    }

    override fun refreshData(data: WbzkSelectEquipListData?, hasMore: Boolean, ocurrError: Boolean) {
        // On error, only the load-more footer switches to its failed state, and the rows already
        // shown stay. On success, the whole adapter list is replaced with data.list, and hasMore
        // decides whether paging continues or the end footer shows.
        if (ocurrError) {
            mAdapter?.loadMoreFail()
        } else {
            mAdapter?.setNewData(data?.list)
            if (hasMore) {
                mAdapter?.loadMoreComplete()
            } else {
                mAdapter?.loadMoreEnd()
            }
            // Set after the data so that an empty result shows the standard empty view.
            mAdapter?.emptyView = BrvahUtil.getEmptyView(mActivity)
        }
    }

    override fun showProgress(show: Boolean, message: String) {
        super.showProgress(show, message)
        // Hiding progress also stops the swipe spinner, which pull-to-refresh starts and which
        // nothing else in this class clears.
        if (!show) {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wbzk_select_equip
    }

    override fun setCallback(callback: WbzkSelectEquipController.SelectEquipCallback?) {
        // Until this is called, load-more and pull-to-refresh do nothing, and filter clicks are
        // ignored.
        mCallback = callback
    }

    override fun showError(message: String?) {
        ToastUtil.showToast(mActivity, message)
        // The empty view shows the error message, or a default text when it is null. Clearing the
        // rows with setNewData(null) makes that view visible.
        mAdapter?.emptyView = BrvahUtil.getEmptyView(mActivity, message ?: "暂无数据")
        mAdapter?.setNewData(null)
    }


}
