/*
 * Shows a pull-to-refresh list of check bills for one type, unchecked (0) or checked (1), and lets
 * the user search, scan, open or cancel a bill. The type is put into the arguments by newInstance,
 * read by initArgs, and then used by initView for every list request. Text in the search box,
 * whether typed, scanned or set from a barcode event, goes to viewModel.filter. The fragment
 * observes the view model's two resources: one fills the adapter and the other reports a cancel
 * started from the swipe menu. A successful cancel or a refresh event reloads the list.
 */
package com.welvitix.hightrack.mvvm.checkbill

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.welvitix.base.framework.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.network.Status
import com.welvitix.hightrack.CheckSimpleScanActivity
import com.welvitix.hightrack.R
import com.welvitix.hightrack.databinding.FtHightrackFragmentCheckBillNew2Binding
import com.welvitix.hightrack.event.OttoEvent
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2Activity
import com.welvitix.libs.utils.ToastUtil
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_CheckBillNew2Fragment base class, which extends the named
 * BaseMVVM2Fragment and injects the adapter.
 */
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Fragment::class)
class CheckBillNew2Fragment : Hilt_CheckBillNew2Fragment<FtHightrackFragmentCheckBillNew2Binding>() {

    @Inject lateinit var adapter: CheckBillListNew2Adapter
    private val viewModel: CheckBillNew2ViewModel by viewModels()
    /**
     * Stays 0, which is TYPE_UNCHECKED, if no arguments were set. It picks which list is loaded,
     * the button label and the dialog text.
     */
    private var checkBillType = 0

    companion object {
        const val PARAM_TYPE = "paramType"
        const val TYPE_UNCHECKED = 0
        const val TYPE_CHECKED = 1
        /**
         * The type goes into the arguments, so Android restores it when it recreates the fragment.
         */
        fun newInstance(type: Int): CheckBillNew2Fragment {
            val billFragment = CheckBillNew2Fragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_TYPE, type)
            billFragment.arguments = bundle
            return billFragment
        }
    }

    override fun initArgs() {
        arguments?.let {
            // getInt returns 0 for a missing key, so a bundle without PARAM_TYPE gives the
            // unchecked list.
            checkBillType = it.getInt(PARAM_TYPE)
        }
    }

    override fun initView() {
        initQuickAllButton()
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadCheckBillList(checkBillType)
        }
        // Opens the detail screen with the same type as this list. The cast assumes every item is
        // a CheckBillNew2Bean.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position)
            context?.let {
                CheckBillDetailNew2Activity.launch(it, checkBillType, bean as CheckBillNew2Bean)
            }
        }
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        binding.recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // Nothing happens if the row has no item or its deliveryId is null. Otherwise the user
            // must confirm before the cancel request is sent.
            adapter.getItem(adapterPosition)?.let {
                it.deliveryId?.let {
                    showCancelDialog(it)
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The empty view is placed inside refreshLayout, so pull-to-refresh still works when the
        // list is empty.
        adapter.setEmptyView(R.layout.view_empty, binding.refreshLayout as ViewGroup)
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This runs on every edit, including setText calls from the scan result and from
                // the barcode event.
                viewModel.filter(s.toString())
            }

        })
        binding.ivScan.setOnClickListener {
            activity?.let {
                forScanResult.launch(Intent(it, CheckSimpleScanActivity::class.java))
            }
        }

        // ERROR and SUCCESS both stop the refresh animation, and LOADING is ignored. If the data
        // is null, the list stays as it was.
        viewModel.resource.observe(viewLifecycleOwner, {
            when(it.status) {
                Status.ERROR -> {
                    binding.refreshLayout.finishRefresh()
                    ToastUtil.showToast(context, it.message)
                }
                Status.SUCCESS -> {
                    binding.refreshLayout.finishRefresh()
                    it.data?.let {
                        adapter.setData(it)
                        adapter.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        })

        // The progress dialog stays up from LOADING until ERROR or SUCCESS. On success the list
        // for the current type is loaded again, so it shows the new state.
        viewModel.cancelResource.observe(viewLifecycleOwner, {
            when(it.status) {
                Status.LOADING -> {
                    showProgressDialog("取消成功")
                }
                Status.ERROR -> {
                    hideProgressDialog()
                    ToastUtil.showToast(context, it.message)
                }
                Status.SUCCESS -> {
                    hideProgressDialog()
                    ToastUtil.showToast(context, "取消验收成功")
                    viewModel.loadCheckBillList(checkBillType)
                }
            }
        })
    }

    /**
     * A type other than 0 or 1 gets the error label. The button is hidden in every case.
     */
    private fun initQuickAllButton() {
        when (checkBillType) {
            TYPE_UNCHECKED -> binding.quickAll.text = "一键验收"
            TYPE_CHECKED -> binding.quickAll.text = "一键入库"
            else -> binding.quickAll.text = "传值错误"
        }
        binding.quickAll.setOnClickListener {
            showQuickAllDialog()
        }
        binding.quickAll.visibility = View.GONE
    }

    private fun showQuickAllDialog() {
        // Any type other than TYPE_UNCHECKED gets the second message.
        val msg = if (checkBillType == TYPE_UNCHECKED) {
            "是否进行一键验收操作？"
        } else {
            "是否进行一键入库操作？"
        }

        AlertDialog.Builder(context)
            .setTitle(R.string.prompt)
            .setMessage(msg)
            .setNegativeButton(R.string.cancel) { dia, c ->
                dia.dismiss()
            }.setPositiveButton(R.string.ok) { dia, c ->
                dia.dismiss()
            }
            .show()
    }

    /**
     * Only the positive button sends the cancel request for this deliveryId. Its result arrives
     * through cancelResource.
     */
    private fun showCancelDialog(deliveryId: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.prompt)
            .setMessage("是否取消验收操作？")
            .setNegativeButton(R.string.cancel) { dia, c ->
                dia.dismiss()
            }.setPositiveButton(R.string.ok) { dia, c ->
                dia.dismiss()
                viewModel.checkBillCancel(deliveryId)
            }
            .show()
    }

    /**
     * Each row gets one red item on its right side, with width 300 and full height.
     */
    private val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        val item = SwipeMenuItem(context)
        item.text = "取消验收"
        item.setWidth(300)
        item.height = ViewGroup.LayoutParams.MATCH_PARENT
        item.textAppearance
        item.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        item.setBackground(R.color.colorRed)
        rightMenu.addMenuItem(item)
    }

    // Puts the scanned code into the search box
    private val forScanResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        binding.etSearch.setText(result.data?.getStringExtra("simple_scanner_tag")?:"")
    }

    /**
     * When a CheckListNeedRefresh event is posted, the list for this fragment's type is loaded
     * again.
     */
    @Subscribe
    fun parseInputBarcode(event: OttoEvent.CheckListNeedRefresh) {
        viewModel.loadCheckBillList(checkBillType)
    }

    @Subscribe
    fun parseInputBarcode(event: OttoEvent.ParseInputBarcode) {
        // The barcode is written 200 ms later, which in turn filters the list through the text
        // watcher.
        binding.etSearch.postDelayed({ binding.etSearch.setText(event.barcode) }, 200)
    }
}
