/*
 * Shows the pending-contract list with search, pull-to-refresh, paged load-more and multi-select
 * batch approve or reject. The fragment implements NoApproveListUi. It sends requests through the
 * SignListCallback stored by setCallback, and results come back through setNewData, addListData,
 * loadMoreEnd, loadMoreFail and onBatchApproveComplete. The search key, the refresh flag and the
 * select-all state live in fields shared by the listeners and the lifecycle hooks. binding and
 * mAdapter are lateinit and set only in onViewCreated, so UI calls before then would throw. For
 * dynamic-form menu items, agreeing is handed to NoApproveListDynamicAgree through an
 * activity-result launcher.
 */
package com.welvitix.contractapproval.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvitix.base.framework.bean.MenuItem
import com.welvitix.base.framework.fragment.BaseLazyFragment
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.contractapproval.ContractMainActivity
import com.welvitix.contractapproval.DynamicContractDetailActivity
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.adapter.ContractListAdapter
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractListController.NoApproveListUi
import com.welvitix.contractapproval.controller.ContractListController.SignListCallback
import com.welvitix.contractapproval.databinding.FragmentApprovedListBinding
import com.welvitix.contractapproval.utils.BrvahUtil

/**
 * 未审批合同列表
 */
class NoApproveListFragment : BaseLazyFragment<NoApproveListUi>(),
    NoApproveListUi {

    /**
     * Its descObject entry "dynamicForm" equal to "true" picks the dynamic detail screen and agree
     * flow; a null item or missing entry counts as not dynamic.
     */
    var menuItem: MenuItem? = null
    private lateinit var binding: FragmentApprovedListBinding
    private lateinit var mAdapter: ContractListAdapter
    /**
     * Starts true so the first lazy display loads data; setNeedRefresh sets it and refreshList
     * clears it.
     */
    private var needRefresh = true
    private var mCallback: SignListCallback? = null
    private lateinit var countSpan: ForegroundColorSpan
    /**
     * An empty key means no filter; submitting a query stores it, and clearing the search box
     * resets it.
     */
    private var mSearchKey = ""
    /**
     * Holds the toggle state, but updateSelectAllButtonText overwrites it from the adapter's real
     * counts.
     */
    private var isAllSelected = false
    /**
     * Kept so the input listener can dismiss the dialog after sending the rejection.
     */
    private var rejectDialog: AlertDialog? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_approved_list
    }

    override fun getLayoutView(container: ViewGroup?): View {
        binding = FragmentApprovedListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onInitView(content: View) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is stopped right after the request is issued, not when data arrives.
        binding.srRefreshLayout.setOnRefreshListener {
            refreshList()
            binding.srRefreshLayout.isRefreshing = false
        }

        // Opens the search field at once, so the user need not tap the search icon.
        binding.svSearchView.onActionViewExpanded()
        val textView =
            binding.svSearchView.findViewById<TextView>(R.id.search_src_text)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        binding.svSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(searchKey: String): Boolean {
                mSearchKey = searchKey
                refreshList()
                return true
            }

            // Only reacts when the text becomes empty while a key is active: with key "abc",
            // erasing to "" resets the key and reloads unfiltered. Typing alone never searches;
            // returning false leaves other changes to SearchView.
            override fun onQueryTextChange(p0: String?): Boolean {
                if (p0 == null || p0.isEmpty()) {
                    if (mSearchKey.isNotEmpty()) {
                        mSearchKey = ""
                        refreshList()
                        return true
                    }
                }
                return false
            }

        })

        mAdapter = ContractListAdapter()
        // 启用选择模式
        mAdapter.setSelectionModeEnabled(true)
        // 设置选择变化监听器，用于更新"全选"按钮文本
        mAdapter.setOnSelectionChangedListener {
            updateSelectAllButtonText()
        }
        // 创建空布局
        mAdapter.emptyView = BrvahUtil.getEmptyView(requireContext())
        mAdapter.setOnLoadMoreListener({
            // Asks the callback for the next page; the adapter calls this when the list scrolls to
            // its end.
            mCallback?.loadContractList(false, true)
        }, binding.rvRecyclerView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //合同审批
            val dynamicForm = menuItem?.descObject?.get("dynamicForm") ?: ""
            if (dynamicForm == "true") {
                DynamicContractDetailActivity.launch(
                    requireContext(),
                    adapter.getItem(position) as ContractListBean,
                    menuItem ?: MenuItem(),
                    false
                )
            } else {
                ContractMainActivity.launch(
                    requireContext(),
                    adapter.getItem(position) as ContractListBean,
                    false
                )
            }
        }
        // Called after the load-more listener is set, so a first page that does not fill the
        // screen does not trigger load-more.
        mAdapter.disableLoadMoreIfNotFullPage()
        binding.rvRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.rvRecyclerView.adapter = mAdapter
        // Created once and reused by every refreshCountView call.
        countSpan = ForegroundColorSpan(requireActivity().resources.getColor(R.color.colorPrimary))
        refreshCountView()
        setupBottomButtons()
    }

    /**
     * 设置底部按钮点击事件
     */
    private fun setupBottomButtons() {
        // 显示底部按钮布局
        binding.bottomLayout.visibility = View.VISIBLE

        // 全选按钮点击事件
        binding.tvButtonSelectAll.setOnClickListener {
            // Toggles and applies the selection; the following update may turn the flag back, e.g.
            // with an empty list selectedCount stays 0, so the text remains "全选" and the flag
            // returns to false.
            isAllSelected = !isAllSelected
            mAdapter.selectAll(isAllSelected)
            // 更新按钮文本
            updateSelectAllButtonText()
        }

        // 同意按钮点击事件
        binding.tvButtonAgree.setOnClickListener {
            val selectedContracts = mAdapter.getSelectedContracts()
            if (selectedContracts.isEmpty()) {
                showToast("请先选择要审批的合同")
                return@setOnClickListener
            }

            // 显示确认对话框
            showApproveConfirmDialog(selectedContracts)
        }

        // 拒绝按钮点击事件
        binding.tvButtonReject.setOnClickListener {
            val selectedContracts = mAdapter.getSelectedContracts()
            if (selectedContracts.isEmpty()) {
                showToast("请先选择要审批的合同")
                return@setOnClickListener
            }

            // 显示拒绝理由输入对话框
            showRejectDialog(selectedContracts)
        }

        // 初始化按钮文本
        updateSelectAllButtonText()
    }

    /**
     * 更新全选按钮文本
     */
    private fun updateSelectAllButtonText() {
        // Worked case: 30 rows and maxSelectionCount 20; selecting 20 reaches the cap, so the
        // button shows "取消全选" though 10 rows are unselected.
        val selectedCount = mAdapter.getSelectedCount()
        val totalCount = mAdapter.getData().size
        val maxSelectionCount = mAdapter.maxSelectionCount

        if (selectedCount == 0) {
            binding.tvButtonSelectAll.text = "全选"
            isAllSelected = false
        } else if (selectedCount >= totalCount || selectedCount >= maxSelectionCount) {
            binding.tvButtonSelectAll.text = "取消全选"
            isAllSelected = true
        } else {
            binding.tvButtonSelectAll.text = "全选"
            isAllSelected = false
        }
    }

    override fun onLazyPopulate(isFirstDisplay: Boolean) {
        super.onLazyPopulate(isFirstDisplay)
        // Reloads on first display or after setNeedRefresh; the bottom bar is recomputed on every
        // display either way.
        if (isFirstDisplay || needRefresh) {
            refreshList()
        }
        updateBottomButtonsVisibility()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 当 Fragment 的可见性改变时，更新底部按钮的显示状态
        if (::binding.isInitialized) {
            updateBottomButtonsVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        // 当 Fragment 恢复时，更新底部按钮的显示状态
        if (::binding.isInitialized) {
            updateBottomButtonsVisibility()
        }
    }

    override fun onPause() {
        super.onPause()

        // 当 Fragment 暂停时，隐藏底部按钮
        if(::binding.isInitialized) {
            binding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * 更新底部按钮的显示状态
     * 只在用户可见且 Fragment 已 resume 时显示
     */
    private fun updateBottomButtonsVisibility() {
        // 检查用户是否可见和 Fragment 的生命周期状态
        val isVisible = userVisibleHint && isResumed
        if (isVisible) {
            binding.bottomLayout.visibility = View.VISIBLE
        } else {
            binding.bottomLayout.visibility = View.GONE
        }
    }

    override fun setNewData(data: List<ContractListBean>) {
        // Replaces the whole list (first page or a new search), then recomputes the count.
        mAdapter.setNewData(data)
        refreshCountView()
    }

    override fun addListData(data: List<ContractListBean>) {
        mAdapter.addData(data)
        // Appends a page, then marks loading finished so the adapter can ask for the next one.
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
        // Cleared before the request, so a lazy display during loading does not request again.
        needRefresh = false
        binding.rvRecyclerView.layoutManager?.scrollToPosition(0)
        // Always asks for the first page with the current search key; the list was scrolled to top
        // to match.
        mCallback?.loadContractList(false, false, mSearchKey)
    }

    override fun setNeedRefresh() {
        needRefresh = true
    }

    private fun refreshCountView() {
        // The total comes from the first bean's totalNum and shows 0 when itemCount is 1 or less,
        // e.g. itemCount 1 gives "…：0".
        val countStr =
            "当前待审批合同数：${if (mAdapter.itemCount > 1) (mAdapter.data[0] as ContractListBean).totalNum else 0}"
        val builder = SpannableString(countStr)
        // Index 9 is the length of the prefix "当前待审批合同数：", so only the number is coloured;
        // changing the prefix means changing this start index.
        builder.setSpan(countSpan, 9, countStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvCountView.text = builder
    }

    override fun setCallback(callback: SignListCallback?) {
        mCallback = callback
    }

    /**
     * 显示批量同意确认对话框
     */
    private fun showApproveConfirmDialog(contracts: List<ContractListBean>) {
        val countText = "确定要同意这 ${contracts.size} 个合同吗？"
        // The agree action runs only after the user confirms in the two-button dialog.
        AlertUtils.showEnsureDialogTwoButton(requireActivity(), countText) { _, _ ->
            if (isDynamicForm()) {
                val cb = mCallback
                // The dynamic flow needs a non-null callback; without one it shows a toast and
                // approves nothing.
                if (cb == null) {
                    showToast("数据异常")
                    return@showEnsureDialogTwoButton
                }
                NoApproveListDynamicAgree.onConfirm(
                    this@NoApproveListFragment,
                    contracts,
                    cb,
                    approvePaneLauncher
                )
            } else {
                // Plain menus approve all selected contracts at once with an empty comment.
                mCallback?.batchApprove(contracts, true, "")
            }
        }
    }

    /**
     * Registered as a property initializer, during fragment construction, because AndroidX
     * requires launchers to be registered before the fragment starts; results go to
     * NoApproveListDynamicAgree.onPaneResult.
     */
    private val approvePaneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        NoApproveListDynamicAgree.onPaneResult(this@NoApproveListFragment, result, mCallback)
    }

    private fun isDynamicForm(): Boolean {
        val dynamicForm = menuItem?.descObject?.get("dynamicForm") ?: ""
        return dynamicForm == "true"
    }

    /**
     * 显示批量拒绝理由输入对话框
     */
    private fun showRejectDialog(contracts: List<ContractListBean>) {
        // The opinion is limited to 100 characters; both listener paths reject the same selected
        // contracts and then dismiss the stored dialog.
        rejectDialog = AlertUtils.showInputDialogTwoButton(
            R.layout.reject_input_dialog,
            requireActivity(),
            "审批意见",
            "",
            "100字以内，可空",
            "确定",
            100,
            object : AlertUtils.OnInputDialogEnsureClickListener {
                override fun onEnsureClicked(message: String) {
                    mCallback?.batchApprove(contracts, false, message)
                    rejectDialog?.dismiss()
                }

                override fun showEmptyToast(alertDialog: AlertDialog) {
                    // Also rejects, with an empty reason, in line with the "可空" hint.
                    mCallback?.batchApprove(contracts, false, "")
                    rejectDialog?.dismiss()
                }
            },
            null
        )
    }

    /**
     * 批量审批完成，清空选择
     */
    override fun onBatchApproveComplete() {
        // Clears selection after the callback reports a finished batch, then resyncs the button
        // text and flag.
        mAdapter.clearSelection()
        isAllSelected = false
        updateSelectAllButtonText()
    }

    override fun onDestroyView() {
        // Releases the dynamic-agree helper's hold on this fragment before the base class tears
        // the view down.
        NoApproveListDynamicAgree.dispose(this@NoApproveListFragment)
        super.onDestroyView()
    }
}
