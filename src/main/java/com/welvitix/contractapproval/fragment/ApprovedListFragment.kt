/*
 * Fragment listing approved contracts with pull-to-refresh, search, paging and a highlighted total
 * count. Loading is handed to a SignListCallback, which answers through setNewData, addListData,
 * loadMoreEnd and loadMoreFail. The current search key and a needRefresh flag decide what
 * refreshList requests and when onLazyPopulate reloads. setCallback must be called before any
 * load, or requests are silently dropped.
 */
package com.welvitix.contractapproval.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvitix.base.framework.bean.MenuItem
import com.welvitix.base.framework.fragment.BaseLazyFragment
import com.welvitix.contractapproval.ContractMainActivity
import com.welvitix.contractapproval.DynamicContractDetailActivity
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.adapter.ContractListAdapter
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractListController.ApprovedListUi
import com.welvitix.contractapproval.controller.ContractListController.SignListCallback
import com.welvitix.contractapproval.databinding.FragmentApprovedListBinding
import com.welvitix.contractapproval.utils.BrvahUtil

class ApprovedListFragment : BaseLazyFragment<ApprovedListUi?>(), ApprovedListUi {

    /**
     * Assigned in getLayoutView, so that must run before onViewCreated touches any view.
     */
    private lateinit var binding: FragmentApprovedListBinding
    /**
     * Null until setCallback is called; the safe calls then make refresh and load-more do nothing.
     */
    private var mCallback: SignListCallback? = null
    private lateinit var mAdapter: ContractListAdapter
    /**
     * Its descObject "dynamicForm" entry picks which detail screen a tapped item opens.
     */
    var menuItem: MenuItem? = null
    /**
     * Created in onViewCreated before the first refreshCountView and reused for every new count
     * text.
     */
    private lateinit var countSpan: ForegroundColorSpan

    override fun getLayoutId(): Int {
        return R.layout.fragment_approved_list
    }

    override fun getLayoutView(container: ViewGroup?): View {
        binding = FragmentApprovedListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onInitView(content: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is cleared at once, not when the callback delivers data.
        binding.srRefreshLayout.setOnRefreshListener {
            refreshList()
            binding.srRefreshLayout.isRefreshing = false
        }
        // Expands the SearchView so the query field is visible without tapping the icon.
        binding.svSearchView.onActionViewExpanded()
        val mSearchSrcTextView: TextView = binding.svSearchView
            .findViewById(R.id.search_src_text)
        mSearchSrcTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        binding.svSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(searchKey: String): Boolean {
                mSearchKey = searchKey
                refreshList()
                return true
            }

            // Clearing the query reloads the unfiltered list
            override fun onQueryTextChange(newText: String?): Boolean {
                val isNullText: Boolean = newText == null || newText.isEmpty()
                // Reloads only when a key was active, so clearing an already empty field causes no
                // request; returning false leaves other edits to SearchView's default handling.
                if (isNullText && mSearchKey.isNotEmpty()) {
                    mSearchKey = ""
                    refreshList()
                    return true
                }
                return false
            }
        })
        mAdapter = ContractListAdapter()
        mAdapter.emptyView = BrvahUtil.getEmptyView(context!!)
        // Load-more requests call the callback without passing mSearchKey.
        mAdapter.setOnLoadMoreListener({ //加载更多回调
            mCallback?.loadContractList(true, true)
        }, binding.rvRecyclerView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val detailTemplate = (menuItem?.descObject?.get("dynamicForm") ?: "") as String
            // Only the exact string "true" opens DynamicContractDetailActivity. A missing key or a
            // null menuItem gives "" and opens ContractMainActivity.
            if (detailTemplate == "true") {
                DynamicContractDetailActivity.launch(
                    requireContext(),
                    adapter.getItem(position) as ContractListBean, menuItem ?: MenuItem(), true
                )
            } else {
                ContractMainActivity.launch(
                    requireContext(),
                    adapter.getItem(position) as ContractListBean, true
                )
            }
        }
        mAdapter.disableLoadMoreIfNotFullPage()
        binding.rvRecyclerView.setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.rvRecyclerView.setAdapter(mAdapter)
        countSpan = ForegroundColorSpan(requireActivity().resources.getColor(R.color.colorPrimary))
        refreshCountView()
    }

    /**
     * Reloads on the first display, or on a later display after setNeedRefresh was called.
     */
    override fun onLazyPopulate(isFirstDisplay: Boolean) {
        super.onLazyPopulate(isFirstDisplay)
        if (isFirstDisplay || needRefresh) {
            refreshList()
        }
    }

    override fun setNewData(data: List<ContractListBean>) {
        mAdapter.setNewData(data)
        refreshCountView()
    }

    override fun addListData(data: List<ContractListBean>) {
        mAdapter.addData(data)
        // Appends the next page, then clears the adapter's loading footer so further pages can be
        // requested.
        mAdapter.loadMoreComplete()
        refreshCountView()
    }

    override fun loadMoreEnd() {
        mAdapter.loadMoreEnd()
    }

    override fun loadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun refreshList() {
        // Cleared before requesting, so later displays do not reload again until setNeedRefresh
        // sets it.
        needRefresh = false
        // Jumps back to the top, because the refreshed data replaces the list from its first item.
        binding.rvRecyclerView.layoutManager?.scrollToPosition(0)
        mCallback?.loadContractList(true, false, mSearchKey)
    }

    private var needRefresh = true

    override fun setNeedRefresh() {
        needRefresh = true
    }

    private var mSearchKey = ""

    private fun refreshCountView() {
        // Reads totalNum from the first bean only when itemCount exceeds 1; otherwise it shows 0.
        // For example, totalNum 37 appends "37" to the label.
        val str = "我已审批合同数：" + (if (mAdapter.itemCount > 1) {
            (mAdapter.data[0] as ContractListBean).totalNum
        } else {
            0
        })

        // Highlight the count after the 8-character label
        val spannableString = SpannableString(str)
        // For "37" after the 8-character label, the span covers indices 8 to 10, so only the
        // digits are colored.
        spannableString.setSpan(countSpan, 8, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvCountView.text = spannableString
    }

    override fun setCallback(callback: SignListCallback?) {
        // Holds the callback only; it does not start a load. The next refreshList or load-more
        // uses it.
        mCallback = callback
    }
}
