/*
 * Shows the detail of one acceptance bill. It reads the bill item passed in the launching intent,
 * fills the header from it and asks the view model to load the equipment rows for its checkId.
 * LiveData from the view model drives the list adapter, the refresh spinner, toasts, scanned codes
 * and closing the screen. Single-row and bulk confirmation change the adapter's beans directly
 * before submit is requested. Views and observers are set up before the first load so that its
 * results reach the list.
 */
package com.welvitix.hightrack

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.base.framework.utils.Utils
import com.welvitix.hightrack.bean.CheckBillEquipBean
import com.welvitix.hightrack.bean.CheckBillListNewItem
import com.welvitix.hightrack.databinding.ActivityCheckbillDetailNewBinding
import com.welvitix.hightrack.fragment.CheckBillEquipDetailDialog
import com.welvitix.hightrack.vm.CheckBillDetailNewViewModel
import com.welvitix.lib_mvvm.view.BaseMvvmActivity
import com.welvitix.libs.utils.ToastUtil

class CheckBillDetailNewActivity : BaseMvvmActivity() {

    lateinit var mViewModel: CheckBillDetailNewViewModel
    private lateinit var mBinding: ActivityCheckbillDetailNewBinding
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_checkbill_detail_new)
        mViewModel = ViewModelProvider(this).get(CheckBillDetailNewViewModel::class.java)
        mBinding.viewModel = mViewModel
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        lifecycle.addObserver(mViewModel)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_layout_checkbill_list_new)
        toolbar.setContentInsetStartWithNavigation(0)
        setSupportActionBar(toolbar)
        title = "验收单详情"

        initViews()

        proceeLiveData()

        updateTitleInfo()

        mViewModel.loadDataFromNet(checkId)
    }

    private fun updateTitleInfo() {
        checkItem?.let { item ->
            findViewById<TextView>(R.id.bill_code).text = item.deliveryCode
            // Only the exact string "0" selects the first label; any other value, including null,
            // selects the second.
            findViewById<TextView>(R.id.tag).text = if ("0" == item.type) "自购" else "代销"
            findViewById<TextView>(R.id.supply_comp).text = item.supplyComp
            findViewById<TextView>(R.id.delivery_date).text = item.deliveryDate
            findViewById<TextView>(R.id.response_store).text = item.responseStore
            findViewById<TextView>(R.id.apply_dept).text = item.applyDept
            // For example, checkedCount 3 and totalCount 10 display as "3 / 10".
            findViewById<TextView>(R.id.ratio).text = "${item.checkedCount} / ${item.totalCount}"
        }
    }

    /**
     * Falls back to an empty string when the intent carries no bill item, and that value is then
     * used for both load and submit.
     */
    private val checkId: String
        get() = checkItem?.checkId ?: ""

    /**
     * Read from the intent on each access rather than stored in a field.
     */
    private val checkItem: CheckBillListNewItem?
        get() = intent.getParcelableExtra<CheckBillListNewItem>(TAG_CHECK_BILL_ITEM)

    private fun proceeLiveData() {
        mViewModel.mDataList.observe(this, {
        })
        // The same flag drives the pull-to-refresh spinner and, once it turns false, hides the
        // submit progress shown after confirmation.
        mViewModel.loading.observe(this, {
            mBinding.srlRefresh.isRefreshing = it
            if (!it) {
                showProgress(false)
            }
        })
        mViewModel.toastMsg.observe(this, {
            // Empty messages are ignored so that no blank toast appears.
            if (it.isNotEmpty()) {
                ToastUtil.showToast(this, it)
            }
        })
        // Each emitted list replaces the adapter's whole data set.
        mViewModel.mDataList.observe(this, {
            mViewModel.mAdapter.setNewData(it)
        })
        mViewModel.inputBarCode.observe(this, {
            processBarCode(it)
        })
        mViewModel.mNeedBack.observe(this, {
            if (it) {
                finish()
            }
        })
    }

    private fun initViews() {
        // 初始化搜索框
        val svSearchView = mBinding.svSearchView
        searchView = svSearchView
        svSearchView.queryHint = "输入物资编码、物资名称"
        svSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filtering happens only on submit or when the box is cleared, not on each keystroke.
            override fun onQueryTextSubmit(query: String?): Boolean {
                //提交搜索
                mViewModel.filteLocal(query.toString())
                Utils.closeKeyBoard(this@CheckBillDetailNewActivity)
                svSearchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                //搜索文字改变
                if (newText.isNullOrEmpty()) {
                    // 输入清空时显示全部数据
                    mViewModel.filteLocal("")
                    svSearchView.clearFocus()
                    Utils.closeKeyBoard(this@CheckBillDetailNewActivity)
                    return true
                }
                // Text longer than 200 characters is cut back to its first 200. setQuery with
                // submit false fires this listener again with the shorter text, which then passes
                // through.
                if (newText.length > 200) {
                    searchView.setQuery(newText.subSequence(0, 200), false)
                }
                return false
            }
        })
        // 刷新
        mBinding.srlRefresh.setOnRefreshListener {
            mViewModel.loadDataFromNet(checkId)
        }
        // 列表
        val mAdapter = mViewModel.mAdapter
        mBinding.rvCheckbillDetailList.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.view_empty, mBinding.rvCheckbillDetailList)
        // The empty layout is registered but kept switched off.
        mAdapter.isUseEmpty(false)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as CheckBillEquipBean
            // Only the tapped row is redrawn once the dialog closes, so it shows the bean's
            // current state.
            CheckBillEquipDetailDialog.newInstance(item, object : CheckBillEquipDetailDialog.CheckEquipDetailDismissListener {
                override fun onDismiss() {
                    mViewModel.mAdapter.notifyItemChanged(position)
                }
            }).showNow(supportFragmentManager, "detail")
        }
        mAdapter.setOnItemChildClickListener { adapter, _, i ->
            val bean = (adapter.getItem(i) as CheckBillEquipBean)
            // Confirms the row at its full acceptable amount. The changed flag is what makes
            // hasChangedDatas report unsaved edits.
            bean.acceptAmount = bean.canAcceptAmount
            bean.changed = true
            adapter.notifyItemChanged(i)

        }
        // 扫描
        mBinding.ivScan.setOnClickListener {
            CheckSimpleScanActivity.launch(this@CheckBillDetailNewActivity, Constants.InputBarcodeTarget.CHECK_BILL_DETAIL_NEW)
        }
        // 批量确认
        mBinding.btnCheckAll.setOnClickListener {
            val data = mViewModel.mAdapter.data
            // Same confirmation as the single-row child click, applied to every loaded row,
            // followed by one full redraw.
            data.forEach {
                it.acceptAmount = it.canAcceptAmount
                it.changed = true
            }
            mViewModel.mAdapter.notifyDataSetChanged()
            mViewModel.toastMsg.value = "已批量正常完成"
        }
        // 提交
        mBinding.tvSubmit.setOnClickListener {
            // Submit runs only after the user confirms. The progress shown here stays until
            // loading emits false.
            AlertUtils.showEnsureDialogTwoButton(this@CheckBillDetailNewActivity, "是否确认验收结果？") { dialog, which ->
                mViewModel.submit(checkId)
                showProgress(true, "正在提交")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        // With unsubmitted edits, the user must confirm leaving, and confirming finishes without
        // submitting.
        if (mViewModel.hasChangedDatas()) {
            AlertUtils.showEnsureDialogTwoButton(
                this,
                "后退将清除未提交的数据，是否后退？"
            ) { _, which -> finish() }
        } else {
            super.onBackPressed()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 1001 is handled. The scanned text goes through the
        // same path as codes from inputBarCode.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            val ret = data!!.getStringExtra("simple_scanner_tag")
            ret?.let {
                processBarCode(it)
            }

        }
    }

    private fun processBarCode(result: String?) {
        // A missing code becomes an empty string. A negative result leaves the list as it is,
        // while for example 4 collapses the app bar, scrolls to row 4 and redraws all rows.
        val processScanCode = mViewModel.processScanCode(result ?: "")
        if (processScanCode >= 0) {
            mBinding.appBarLayout.setExpanded(false)
            findViewById<RecyclerView>(R.id.rv_checkbill_detail_list).smoothScrollToPosition(processScanCode)
            mViewModel.mAdapter.notifyDataSetChanged()
        }
    }

    private fun makeObvious(position: Int) {
        // Marks only the given position as checking and clears the flag elsewhere, redrawing just
        // the rows whose flag changed.
        mViewModel.mAdapter.data.forEachIndexed { index, o ->
            val bean = (o as CheckBillEquipBean)
            if (index == position) {
                bean.checking = true
                mViewModel.mAdapter.notifyItemChanged(index)
            } else {
                if (bean.checking) {
                    bean.checking = false
                    mViewModel.mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    companion object {
        private const val TAG_CHECK_BILL_ITEM = "tag_check_bill_item"

        @JvmStatic
        fun launch(activity: Activity, billItem: CheckBillListNewItem) {
            val intent = Intent(activity, CheckBillDetailNewActivity::class.java)
            intent.putExtra(TAG_CHECK_BILL_ITEM, billItem)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(fragment: Fragment, billItem: CheckBillListNewItem) {
            // Delegates to the activity overload through the fragment's host. requireActivity
            // throws if the fragment is not attached.
            launch(fragment.requireActivity(), billItem)
        }
    }
}
