/*
 * Shows one acceptance bill's detail screen: it takes the main bill from the launch intent, loads
 * the bill and its detail rows through CheckBillDetailNew2ViewModel, and lets the user filter,
 * search, scan, tick rows, confirm acceptance or generate a storage bill. launch writes the extras
 * that initArgs reads, and initView then attaches every listener and LiveData observer before it
 * calls loadCheckBill. A scan result goes through forScanResult; on a miss, pendingAppendScanCode
 * keeps the scanned text so the next scan can be joined to it. mainHandler and
 * clearHighlightRunnable share the timed clearing of the row highlight, and viewModelStoreOwner is
 * set in initView and cleared in onDestroy.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.R
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.CheckBillNew2DetailBean
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.network.Urls
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.hightrack.CheckSimpleScanActivity
import com.welvitix.hightrack.Constants
import com.welvitix.hightrack.databinding.FtHightrackActivityCheckBillDetailNew2Binding
import com.welvitix.hightrack.event.OttoEvent
import com.welvitix.libs.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 验收单详情（新2）页面
 */
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class CheckBillDetailNew2Activity : Hilt_CheckBillDetailNew2Activity<FtHightrackActivityCheckBillDetailNew2Binding>(), CheckBillDetailNew2Adapter.OnNumChangeListener {

    companion object {
        /**
         * Holds the current instance as a ViewModelStoreOwner; it is non-null only between
         * initView and onDestroy.
         */
        var viewModelStoreOwner : ViewModelStoreOwner? = null
        /**
         * 启动入口
         * @param context 上下文
         * @param checkBillType 验收单类型（透传给页面 checkBillType）
         * @param bean 验收主单基础信息
         */
        fun launch(context: Context, checkBillType: Int, bean: CheckBillNew2Bean) {
            // The extra keys must match those read in initArgs; "bean" is required there, so
            // launching the activity any other way fails in initArgs.
            val intent = Intent(context, CheckBillDetailNew2Activity::class.java)
            intent.putExtra("deliveryId", bean.deliveryId)
            // The cast picks the putExtra(String, Parcelable) overload, which getParcelableExtra
            // in initArgs reads back.
            intent.putExtra("bean", bean as Parcelable)
            intent.putExtra("checkBillType", checkBillType)
            context.startActivity(intent)
        }
    }

    private var checkBillType: Int = 0
    /**
     * Kept so a newer highlight can cancel the older pending clear, and so onDestroy can remove
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var clearHighlightRunnable: Runnable? = null
    /** 定位未命中时，待与下次扫码结果拼接的扫码内容 */
    private var pendingAppendScanCode: String? = null

    /**
     * Both Cancel and dismissing by back or outside touch drop the pending text, so the next scan
     * starts fresh; "追加扫描" keeps it and opens the scanner again.
     */
    private fun showScanNotFoundDialog(codeToMatch: String) {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("没有找到对应的材料，扫码获取的信息为$codeToMatch")
            .setNegativeButton("取消") { dialog, _ ->
                pendingAppendScanCode = null
                dialog.dismiss()
            }
            .setPositiveButton("追加扫描") { dialog, _ ->
                dialog.dismiss()
                // The pending text stays set, so forScanResult puts it in front of the next
                // result.
                launchScanForAppend()
            }
            .setOnCancelListener {
                pendingAppendScanCode = null
            }
            .show()
    }

    private fun launchScanForAppend() {
        val intent = Intent(this, CheckSimpleScanActivity::class.java)
        // Uses the same target extra as the scan button, so both scans return to forScanResult.
        intent.putExtra("simple_scanner_target_tag", Constants.InputBarcodeTarget.CHECK_BILL_DETAIL_NEW2)
        forScanResult.launch(intent)
    }

    private lateinit var viewModel: CheckBillDetailNew2ViewModel
    private lateinit var parentBean: CheckBillNew2Bean
    private lateinit var deliveryId: String
    /**
     * Injected by Hilt; the same instance gets the parent bean, the rows, the highlight and the
     * listener.
     */
    @Inject
    lateinit var adapter: CheckBillDetailNew2Adapter

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val forScanResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        val stringExtra =
            result.data?.getStringExtra("simple_scanner_tag") ?: ""
        val codeToMatch = pendingAppendScanCode.let { prev ->
            if (prev != null) {
                pendingAppendScanCode = null
                prev + stringExtra
            } else {
                stringExtra
            }
        }
        // A non-negative index is a hit. Setting the search box then fires the TextWatcher, which
        // filters the list by the matched code.
        val index = viewModel.processScanCode(codeToMatch)
        if (index >= 0) {
            binding.etSearch.setText(codeToMatch)
        } else {
            // Only the latest fragment is kept, not the joined string: scans "A" then "B" that
            // both miss leave "B" pending while the dialog shows "AB".
            pendingAppendScanCode = stringExtra
            showScanNotFoundDialog(codeToMatch)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the page comes back, for example from the scanner or the
        // attachment page.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Removing the pending clear first stops it from touching the adapter after the page is
        // gone.
        clearHighlightRunnable?.let { mainHandler.removeCallbacks(it) }
        super.onDestroy()
        viewModelStoreOwner = null
    }

    override fun initArgs() {
        checkBillType = intent.getIntExtra("checkBillType", 0)
        deliveryId = intent.getStringExtra("deliveryId") ?: "";
        // Throws if "bean" is missing; deliveryId falls back to "".
        parentBean = intent.getParcelableExtra("bean")!!
    }

    override fun initView() {
        // Scoped to this activity, so the same ViewModel survives a configuration change.
        viewModel =
            ViewModelProvider(this).get(CheckBillDetailNew2ViewModel::class.java)
        viewModelStoreOwner = this
        // 状态为“部分入库”或“全部入库”时隐藏全选与验收按钮
        if (parentBean.state == "部分入库") {
            binding.layoutCheckAll.visibility = View.GONE
            binding.btnAcceptConfirm.visibility = View.GONE
        } else if (parentBean.state == "全部入库") {
            binding.layoutCheckAll.visibility = View.GONE
            binding.btnAcceptConfirm.visibility = View.GONE
        }
        // 设置顶部主单信息
        updateInfoTop(parentBean)
        // The adapter gets the parent bean before any rows arrive through detailsResource.
        adapter.setParentBean(parentBean)
        // RecyclerView 初始化
        initRecyclerView()
        binding.viewModel = viewModel


        //扫码
        setupDraggableScanButton(binding.ivScan)
        // Clearing the box first resets the text filter, so a later hit is searched in the full
        // list.
        binding.ivScan.setOnClickListener {
            binding.etSearch.setText("")
            val intent = Intent(this, CheckSimpleScanActivity::class.java)
            intent.putExtra("simple_scanner_target_tag", Constants.InputBarcodeTarget.CHECK_BILL_DETAIL_NEW2)
            forScanResult.launch(intent)
        }

        //重置
        binding.btnReset.setOnClickListener {
            binding.etSearch.setText("")
        }

        //附件
        binding.attachFiles.setOnClickListener {
            // Prefers the most recently loaded main bill and falls back to the intent bean. The !!
            // relies on updateInfoTop showing this button only for a non-empty URL.
            val postcard = ARouter.getInstance().build("/finance/todoWeb")
            postcard.withBoolean("normal_mode", true)
            val bean = viewModel.resource.value?.data ?: parentBean
            var attachFilesUrl: String = bean!!.attachFilesUrl!!
            if (attachFilesUrl.startsWith("/")) {
                // Drops one leading slash before joining, so "/a/b.pdf" becomes host base URL +
                // "a/b.pdf".
                attachFilesUrl = attachFilesUrl.substring(1)
            }
            postcard.withString("normal_mode_url", Urls.getOesHrpHostBaseUrl() + attachFilesUrl)
            postcard.navigation()
        }
        //全选
        binding.btnCheckAllFiltered.setOnClickListener {
            adapter.allCheck()
            // Ticking rows changes the accepted total, so it is recomputed right away.
            viewModel.updateAcceptNum()
        }

        //全选(查询和筛选之前的数据)
        binding.btnCheckAll.setOnClickListener {
            val details = viewModel.details
            // Does nothing until details has been loaded. After ticking the unfiltered data, the
            // current search text is applied again so the shown list matches.
            if (details != null) {
                adapter.allCheckAllData(details)
                viewModel.updateAcceptNum()
                viewModel.filter(binding.etSearch.getText().toString())
            }
        }

        // 记录当前选中的按钮，默认为全部
        var selectedFilterButton: TextView = binding.btnFilterAll
        // 初始化按钮样式
        updateFilterButtonStyle(selectedFilterButton, true)

        // 全部按钮点击
        binding.btnFilterAll.setOnClickListener {
            updateFilterButtonStyle(selectedFilterButton, false)
            selectedFilterButton = binding.btnFilterAll
            updateFilterButtonStyle(selectedFilterButton, true)
            // Status codes follow the button labels: 0 for all, 1 for accepted, 2 for not
            // accepted.
            viewModel.filterByStatus(0)
        }

        // 已验收按钮点击
        binding.btnFilterChecked.setOnClickListener {
            updateFilterButtonStyle(selectedFilterButton, false)
            selectedFilterButton = binding.btnFilterChecked
            updateFilterButtonStyle(selectedFilterButton, true)
            viewModel.filterByStatus(1)
        }

        // 未验收按钮点击
        binding.btnFilterUnchecked.setOnClickListener {
            updateFilterButtonStyle(selectedFilterButton, false)
            selectedFilterButton = binding.btnFilterUnchecked
            updateFilterButtonStyle(selectedFilterButton, true)
            viewModel.filterByStatus(2)
        }


        //搜索框
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs for every change, including the setText calls in this class, so each
                // programmatic change also refilters.
                viewModel.filter(s.toString())
            }
        })
        //过滤出的数量
        viewModel.numFilterLiveData.observe(this) { s ->
            binding.filterNum.setText(s.toString())
        }
        // 明细列表刷新
        viewModel.detailsResource.observe(this) { it ->
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog(it.message)
                }

                Status.ERROR -> {
                    hideProgressDialog()
                    ToastUtil.showToast(this, it.message)
                }

                Status.SUCCESS -> {
                    hideProgressDialog()
                    // SUCCESS is expected to carry data; a null list would throw here.
                    var data: List<CheckBillNew2DetailBean> = it.data!!
                    // 更新适配器数据
                    adapter.setData(data)
                }

                else -> {}
            }
        }

        // 主单信息刷新
        viewModel.resource.observe(this) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    if (data != null) {
                        // Later state checks, such as the one for generating storage, use this
                        // refreshed bean.
                        parentBean = data
                        // 同步刷新到适配器与顶部信息
                        adapter.setParentBean(data)
                        updateInfoTop(data)
                    }
                }

                else -> {}
            }
        }

        //获取所有的数量
        viewModel.acceptAmtLiveData.observe(this) { acceptAmt ->
            binding.acceptAmt.setText(acceptAmt)
        }

        // 扫码定位：RecyclerView 滚动到目标项并高亮 3 秒
        viewModel.scrollToPositionLiveData.observe(this) { position: Int ->
            if (position >= 0) {
                // Collapsing the app bar keeps the target row from being hidden under it.
                binding.appBarLayout.setExpanded(false)
                binding.rvCheckbillDetailList.smoothScrollToPosition(position)
                adapter.setHighlightPosition(position)
                // Cancels the previous clear, so the 3000 ms always counts from the latest hit; a
                // negative position changes nothing.
                clearHighlightRunnable?.let { mainHandler.removeCallbacks(it) }
                clearHighlightRunnable = Runnable {
                    adapter.setHighlightPosition(-1)
                }
                mainHandler.postDelayed(clearHighlightRunnable!!, 3000)
            }
        }
        // 扫码未命中弹窗
        viewModel.scanNotFoundCodeLiveData.observe(this) { code: String? ->
            if (!code.isNullOrEmpty()) {
                // Stores the code so the append action in the dialog can join it to the next scan.
                pendingAppendScanCode = code
                showScanNotFoundDialog(code)
            }
        }
        // 扫码匹配成功后输入框显示匹配的扫码内容（用于搜索列表）
        viewModel.matchedCodeForSearchLiveData.observe(this) { code: String? ->
            if (!code.isNullOrEmpty() && binding.etSearch.getText().toString() != code) {
                binding.etSearch.setText(code)
            }
        }

        //提交
        viewModel.resourceSubmit.observe(this) { it ->
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog(it.message)
                }

                Status.ERROR -> {
                    ToastUtil.showToast(this, it.message)
                    hideProgressDialog()
                }

                Status.SUCCESS -> {
                    hideProgressDialog()
                    // The data string tells a storage result apart from an acceptance. Storage
                    // shows its toast and closes the page after 100 ms; acceptance clears the
                    // search, reloads the bill and tells the list page to refresh.
                    if ("checkBillStorage"==it.data) {
                        ToastUtil.showToast(this, "入库成功")
                        binding.store.handler.postDelayed(object : Runnable {
                            override fun run() {
                                finish()
                            }
                        }, 100)
                    } else {
                        ToastUtil.showToast(this, "验收成功")
                        //清空搜索框
                        binding.etSearch.setText("")
                        //重新加载数据
                        viewModel.loadCheckBill(deliveryId)
                        //通知表单页刷新数据
                        BaseApplication.getEventBus().post(OttoEvent.CheckListNeedRefresh())
                    }
                }

                else -> {}
            }
        }
        //确认验收按钮点击
        binding.btnAcceptConfirm.setOnClickListener {
            // The submit happens only in the dialog's confirm callback.
            AlertUtils.showEnsureDialogTwoButton(
                this,
                "是否确认验收结果？"
            ) { dialog: DialogInterface, which: Int ->
                viewModel.checkBillSubmit()
            }
        }

        //生成入库单点击
        binding.btnGenerateStorage.setOnClickListener {
            //未验收时需先验收确认
            if(parentBean.state=="未验收"){
                // A bill still in "未验收" must be accepted before a storage bill can be made.
                ToastUtil.showToast(this, "请先验收确认")
                return@setOnClickListener;
            }
            // "部分验收" adds a warning about rows not yet accepted; every other state gets the plain
            // confirmation.
            val text =    if(parentBean.state=="部分验收")"存在未验收数据，是否继续生成入库单？"
                            else
                                "是否确认生成入库单？"
            AlertUtils.showEnsureDialogTwoButton(
                this,
                text
            ) { dialog: DialogInterface, which: Int ->
                //生成入库单
                viewModel.checkBillStorage()
            }
        }


        //请求主单数据显示
        viewModel.loadCheckBill(deliveryId)
    }







    // 顶部主单信息统一刷新
    private fun updateInfoTop(bean: CheckBillNew2Bean) {
        binding.mainTitle.setText("主单信息")
        binding.deliveryNo.setText(bean.deliveryNo)
        binding.deliveryDate.setText(bean.deliveryDate)
        binding.venName.setText(bean.venName)
        binding.amt.setText(bean.amt)
        binding.acceptAmt.setText(bean.acceptAmt)
        binding.store.setText(bean.storeName)
        // Shows the attachment button only for a non-null, non-empty URL, which guards the !! in
        // its click handler.
        if (bean.attachFilesUrl != null && bean.attachFilesUrl !="") {
            binding.attachFiles.setVisibility(View.VISIBLE)
        } else {
            binding.attachFiles.setVisibility(View.GONE)
        }
    }

    // 列表 RecyclerView 初始化与渲染
    private fun initRecyclerView() {
        // Row changes come back through numChange, which recomputes the accepted total.
        adapter.setListener(this)
        binding.rvCheckbillDetailList.setAdapter(adapter)
    }

    override fun numChange() {
        viewModel.updateAcceptNum()
    }

    // 更新状态过滤按钮的样式
    private fun updateFilterButtonStyle(button: TextView, selected: Boolean) {
        if (selected) {
            // Selected buttons use the primary dark colour at full alpha; the others use black at
            // 0.6 alpha.
            button.setTextColor(resources.getColor(R.color.colorPrimaryDark, null))
            button.setAlpha(1.0f)
        } else {
            button.setTextColor(resources.getColor(R.color.colorTextBlack, null))
            button.setAlpha(0.6f)
        }
    }

    /**
     * 设置扫码按钮可拖动：随手指移动，位置限制在父容器范围内。
     * 短按（位移小于阈值）仍触发 OnClickListener，拖动时消费事件避免触发点击。
     */
    private fun setupDraggableScanButton(scanButton: View) {
        // These locals are captured by the listener, so each call keeps its own drag state.
        var lastX = 0f
        var lastY = 0f
        var didDrag = false
        val dragThreshold = 10f

        scanButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used, so the button's own translation does not
                    // change how movement is measured.
                    lastX = event.rawX
                    lastY = event.rawY
                    didDrag = false
                    false // 不消费，让 touch 继续分发，后续 UP 时若未拖动会触发 click
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    // Dragging starts once either axis passes 10 px. Because lastX and lastY are
                    // not updated before that, the first drag step also applies the movement below
                    // the threshold, for example dx = 12 moves the button 12 px.
                    if (!didDrag && (kotlin.math.abs(dx) > dragThreshold || kotlin.math.abs(dy) > dragThreshold)) {
                        didDrag = true
                    }
                    if (didDrag) {
                        val newX = v.translationX + dx
                        val newY = v.translationY + dy
                        // Without a View parent the event is still consumed, but the button does
                        // not move.
                        val parent = v.parent as? View ?: return@setOnTouchListener true
                        // The limits keep the button inside the parent: with parent width 1080,
                        // left 900 and width 120, translationX stays within -900..60.
                        val minX = -v.left.toFloat()
                        val maxX = (parent.width - v.left - v.width).toFloat()
                        val minY = -v.top.toFloat()
                        val maxY = (parent.height - v.top - v.height).toFloat()
                        v.translationX = newX.coerceIn(minX, maxX)
                        v.translationY = newY.coerceIn(minY, maxY)
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    // Returning true while dragging consumes the events, so a drag does not fire
                    // the click.
                    didDrag
                }
                else -> didDrag
            }
        }
    }

    override fun getActivityTitle(): String {
        return "验收单详情"
    }
}
