/*
 * Shows a searchable list of acceptance bills with pull-to-refresh and paging, backed by
 * CheckBillListNewViewModel. The activity sends search, refresh, load-more and scan-result events
 * to loadDataFromNet and draws the view model's LiveData back into the adapter, refresh indicator,
 * toasts and navigation. onCreate builds the binding and view model first. It then sets up views
 * and observers, and only then starts the first load.
 */
package com.welvitix.hightrack

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.welvitix.base.framework.utils.Utils
import com.welvitix.hightrack.adapter.CheckBillListNewAdapter
import com.welvitix.hightrack.bean.CheckBillListNewItem
import com.welvitix.hightrack.databinding.ActivityCheckbillListNewBinding
import com.welvitix.hightrack.vm.CheckBillListNewViewModel
import com.welvitix.lib_mvvm.view.BaseMvvmActivity
import com.welvitix.libs.utils.ToastUtil

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hightrack/checkbillnew")
class CheckBillListNewActivity : BaseMvvmActivity() {

    private lateinit var mBinding: ActivityCheckbillListNewBinding
    private lateinit var mViewModel: CheckBillListNewViewModel
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews reads searchLayout, srlRefresh and
        // rvCheckbillList.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_checkbill_list_new)
        mViewModel = ViewModelProvider(this).get(CheckBillListNewViewModel::class.java)
        mBinding.viewModel = mViewModel
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        lifecycle.addObserver(mViewModel)

        val toolbar: Toolbar = findViewById(R.id.toolbar_layout_checkbill_list_new)
        toolbar.setContentInsetStartWithNavigation(0)
        setSupportActionBar(toolbar)
        setTitle("验收单列表")

        initViews()
        // Observers are attached before the first load so its results reach the list.
        proceeLiveData()
        mViewModel.loadDataFromNet()
    }

    /**
     * 处理LiveData
     */
    private fun proceeLiveData() {
        mViewModel.mDataList.observe(this) {
            // Each new result replaces the whole adapter content with its checkList. A null result
            // passes null.
            mViewModel.mAdapter.setNewData(it?.checkList)
        }
        mViewModel.loading.observe(this) {
            mBinding.srlRefresh.isRefreshing = it
            // The refresh spinner follows the loading state. The progress dialog from a scan
            // lookup is dismissed only once loading turns false.
            if (!it) {
                showProgress(false)
            }
        }
        mViewModel.mJumpData.observe(this) {
            CheckBillDetailNewActivity.launch(this, it)
        }
        mViewModel.toastMsg.observe(this) {
            ToastUtil.showToast(this, it)
        }
        mViewModel.mJumpSearchStr.observe(this){
            // Passing false fills the search box without calling onQueryTextSubmit.
            searchView.setQuery(it,false)
        }
    }

    /**
     * 初始化布局
     */
    private fun initViews() {
        // searchView is assigned here, and the observer on mJumpSearchStr and the refresh and
        // load-more callbacks rely on it.
        searchView = mBinding.searchLayout.findViewById(R.id.sv_searchView)
        searchView.queryHint = "输入供应商、科室、库房、单号"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                mViewModel.loadDataFromNet(query.toString())
                Utils.closeKeyBoard(this@CheckBillListNewActivity)
                searchView.clearFocus()
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box reloads the list with no filter and dismisses the keyboard.
                if (newText.isNullOrEmpty()) {
                    mViewModel.loadDataFromNet()
                    searchView.clearFocus()
                    Utils.closeKeyBoard(this@CheckBillListNewActivity)
                    return true
                }
                // Text is cut to its first 200 characters, so 205 typed characters become 200. The
                // follow-up change then passes this check.
                if (newText.length > 200) {
                    //长度限制为两百
                    searchView.setQuery(newText.subSequence(0, 200), false)
                }
                return false
            }
        })
        //下拉刷新布局
        mBinding.srlRefresh.setOnRefreshListener { mViewModel.loadDataFromNet(searchView.query.toString()) }
        //验收单列表
        val mAdapter: CheckBillListNewAdapter = mViewModel.mAdapter
        mAdapter.setEmptyView(R.layout.view_empty, mBinding.rvCheckbillList)
        // The empty view is registered but hidden for now.
        mAdapter.isUseEmpty(false)
        mAdapter.setEnableLoadMore(true)
        // Load-more reuses the current search text, with flags that differ from the refresh and
        // scan calls.
        mAdapter.setOnLoadMoreListener({
            mViewModel.loadDataFromNet(
                searchView.query.toString(),
                false,
                true
            )
        }, mBinding.rvCheckbillList)
        mBinding.rvCheckbillList.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            CheckBillDetailNewActivity.launch(this, adapter.getItem(position) as CheckBillListNewItem)
        }
        //扫码查询
        mBinding.ivScan.setOnClickListener {
            CheckSimpleScanActivity.launch(this, Constants.InputBarcodeTarget.CHECK_BILL_LIST_NEW)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the page. Other items return false and fall through to default
            // handling.
            android.R.id.home -> {
                //关闭页面
                finish()
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 1001 are handled. The scanned code is read from
        // the "simple_scanner_tag" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            //扫描结果
            data!!.getStringExtra("simple_scanner_tag")?.let {
                // This dialog stays up until the loading observer sees false.
                showProgress(true, "正在查询")
                mViewModel.loadDataFromNet(it, true)
            }
        }
    }
}
