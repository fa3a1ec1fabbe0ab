/*
 * Shows one kind of order list (out, in or change, chosen by an argument) with keyword search,
 * pull-to-refresh and load-more, all of which call QueryViewModel.loadData. The fragment observes
 * the view model's resource to stop the matching refresh indicator and then fill or extend
 * QueryAdapter. A recipient picked in RecipientSelectActivity is stored in the view model's
 * mRecipient, whose observer updates the recipient label. Scanner results and barcode events write
 * into the search box, and the type read in initArgs is passed to the adapter and to every load.
 */
package com.welvitix.highvaluerecycling.mvvm.query

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.welvitix.base.framework.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.network.Status
import com.welvitix.highvaluerecycling.R
import com.welvitix.highvaluerecycling.RecipientSelectActivity
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.Recipient
import com.welvitix.highvaluerecycling.databinding.FtHighvalueFragmentQueryBinding
import com.welvitix.highvaluerecycling.mvvm.changedetail.ChangeDetailActivity
import com.welvitix.http.Logger
import com.welvitix.libs.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_QueryFragment as a subclass of the given base fragment, so the view model
 * and injection come through that generated parent.
 */
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Fragment::class)
class QueryFragment : Hilt_QueryFragment<FtHighvalueFragmentQueryBinding>() {

    companion object {
        const val TYPE_OUT = 0
        const val TYPE_IN = 1
        const val TYPE_CHANGE = 2

        const val PARAM_TYPE = "paramType"

        /**
         * Keeping the type in the arguments bundle lets it survive fragment recreation, and
         * initArgs reads it back.
         */
        fun newInstance(type: Int): QueryFragment {
            val fragment = QueryFragment()

            val bundle = Bundle()
            bundle.putInt(PARAM_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var adapter: QueryAdapter

    private val viewModel: QueryViewModel by viewModels()

    /**
     * Bundle.getInt returns 0 for a missing key, which equals TYPE_OUT, so an absent argument and
     * the default agree.
     */
    private var type = TYPE_OUT

    /**
     * Records which gesture started the latest request so the resource observer stops the matching
     * indicator. The search button does not change it.
     */
    private var loadMore = false

    private var activityResultLauncherRecipient: ActivityResultLauncher<Intent>? = null

    override fun initArgs() {
        arguments?.let {
            type = it.getInt(PARAM_TYPE)
        }
    }

    override fun initView() {

        // Only a RESULT_OK result that has data updates the recipient, read from the "recipient"
        // extra.
        activityResultLauncherRecipient = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val recipient = it.getParcelableExtra<Recipient>("recipient")
                    viewModel.mRecipient.value = recipient
                }
            }
        }

        viewModel.mRecipient.observe(this) { recipient ->
            binding.tvRecipient.text = recipient.empName
        }

        // The trimmed keyword is loaded with loadMore false, which asks for a first page.
        binding.tvSearch.setOnClickListener {
            binding.etSearch.text.trim().toString().let { keyword ->
                viewModel.loadData(keyword, type, false)
            }
        }

        // autoRefresh starts a refresh as the view opens, and its boolean result is only logged.
        Logger.e("auto refresh result is : ${binding.refreshLayout.autoRefresh()}")
        //刷新全部数据
        binding.refreshLayout.setOnRefreshListener {
            loadMore = false
            binding.etSearch.text.trim().toString().let { keyword ->
                viewModel.loadData(keyword, type, loadMore)
            }
        }

        //加载更多数据
        binding.refreshLayout.setOnLoadMoreListener {
            // A true flag asks the view model for the next page with the same keyword and type.
            loadMore = true
            binding.etSearch.text.trim().toString().let { keyword ->
                viewModel.loadData(keyword, type, loadMore)
            }
        }

        adapter = QueryAdapter(type)
        adapter.setChangeListener(object : QueryAdapter.OnItemChangeListener {
            override fun onClick(bean: OrderBean) {
                Logger.d("setChangeListener onClick")
                // The order's adviceChargeId is passed to ChangeDetailActivity as a string.
                ChangeDetailActivity.launch(context!!, bean.adviceChargeId.toString())
            }
        })
        adapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)
            context
        }

        binding.tvRecipient.setOnClickListener {
            val intent = Intent(context, RecipientSelectActivity::class.java)
            activityResultLauncherRecipient?.launch(intent)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The empty layout is attached to refreshLayout and shows while the adapter holds no rows.
        adapter.setEmptyView(R.layout.view_empty, binding.refreshLayout)

        binding.ivScan.visibility = View.GONE

        // The login name becomes the default recipient label only when both empName and account
        // are non-empty.
        val loginInfo = LoginServiceImp.getInstance().loginInfo
        if (!TextUtils.isEmpty(loginInfo.empName) && !TextUtils.isEmpty(loginInfo.account)) {
            binding.tvRecipient.text = LoginServiceImp.getInstance().loginInfo.empName
        }

        viewModel.resource.observe(
            viewLifecycleOwner
        ) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (loadMore) {
                        binding.refreshLayout.finishLoadMore()
                    } else {
                        binding.refreshLayout.finishRefresh()
                    }
                    // The cast is unchecked. A first page replaces the adapter's whole contents, a
                    // later page is appended to them, and a null list leaves the current rows on screen.
                    val pagedList = resource.data as List<OrderBean>?
                    if (pagedList != null) {
                        // Whether to append or replace depends on viewModel.page, not on the
                        // loadMore flag. For example, page 1 replaces all rows and page 2 appends.
                        if (viewModel.page > 1) adapter.addData(pagedList) else adapter.setData(pagedList)
                        adapter.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    if (loadMore) {
                        binding.refreshLayout.finishLoadMore()
                    } else {
                        binding.refreshLayout.finishRefresh()
                    }
                    // The indicator is stopped before the toast, so a failed load does not leave a
                    // spinner running.
                    ToastUtil.showToast(context, resource.message)
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun showQuickAllDialog() {
        // A type of 0 (TYPE_OUT) selects the first message. The OK button only dismisses the
        // dialog.
        val message = if (type == 0) "是否进行一键验收操作？" else "是否进行一键入库操作？"
        AlertDialog.Builder(context).setTitle(R.string.prompt)
            .setMessage(message)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }.setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    private fun showCancelDialog(id: String) {
        AlertDialog.Builder(context).setTitle(R.string.prompt)
            .setMessage("是否取消验收操作？")
            .setNegativeButton(R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }.setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
                // The cancel request goes to the view model only after the user confirms.
                viewModel.checkBillCancel(id)
            }.show()
    }

    /**
     * Registering in a property initializer happens at construction, before the fragment is
     * created. A missing extra sets an empty string, which clears the search box.
     */
    private val forScanResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            binding.etSearch.setText(result.data?.getStringExtra("simple_scanner_tag") ?: "")
        }

    // subscribe 接收扫描枪的广播的方法
    @Subscribe
    fun parseInputBarcode(event: EventObjects.OnPdaReceivedEvent) {
        // The barcode text arrives through the Otto bus and is written to the search box after 200
        // ms, posted on the view's thread.
        binding.etSearch.postDelayed({ binding.etSearch.setText(event.dataString) }, 200)
    }

}
