/*
 * Shows a server-described page: either a list with two approval tabs, search, paging and a total
 * count, or a single record with action buttons. Callers start it through launch, which packs the
 * menu code, title, page code, parameters and an optional card JSON into Intent extras; the
 * private getters below read them back on each access. onCreate binds the layout and the
 * CommonDynamicViewModel first. The toolbar, title, bottom buttons, flow menu item and search bar
 * then follow the LiveData it publishes. Card taps and bottom buttons open further pages or
 * approval requests, and an event bus message reloads the list.
 */
package com.welvitix.base.framework.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.R
import com.welvitix.base.framework.databinding.ActivityCommonDynamicMvvmBinding
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.base.framework.utils.Utils
import com.welvitix.base.framework.utils.deepCopy
import com.welvitix.base.framework.vm.CommonDynamicViewModel
import com.welvitix.lib_dynamic.model.ButtonInfo
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.model.DynamicResult
import com.welvitix.lib_dynamic.provider.dp2px
import com.welvitix.lib_mvvm.view.BaseMvvmActivity

@com.alibaba.android.arouter.facade.annotation.Route(path = "/common/dynamic")
class CommonDynamicMvvmActivity : BaseMvvmActivity() {

    /**
     * Extra keys shared by both launch overloads and the private getters near the end of the
     * class.
     */
    companion object {
        const val TAG__COMMON_DYNAMIC_MENU_ITEM = "menu_item"
        const val TAG__COMMON_DYNAMIC_MENU_CODE = "tag__common_dynamic_menu_code"
        const val TAG__COMMON_DYNAMIC_MENU_TITLE = "tag__common_dynamic_menu_title"
        const val TAG__COMMON_DYNAMIC_PAGE_CODE = "tag__common_dynamic_page_code"
        const val TAG__COMMON_DYNAMIC_PARAMS = "tag__common_dynamic_params"
        const val TAG__COMMON_DYNAMIC_ITEM_CONTENT = "tag__common_dynamic_item_content"
        const val TAG__COMMON_DYNAMIC_IS_LIST_PAGE = "tag__common_dynamic_is_page_list"

        /**
         * Opens the page from a menu entry as a list page: the entry's value becomes the title and
         * its keys become the menu code, with no page code, parameters or card.
         */
        fun launch(context: Context, menuItem: com.welvitix.base.framework.bean.MenuItem, isListPage: Boolean = true) {
            CommonDynamicMvvmActivity.launch(
                context,
                menuItem.value.toString(), menuItem.keys, "", null, "", isListPage
            )
        }

        /**
         * isListPage defaults to false here, so pages opened from a card tap show no tabs or
         * search. The isListPage getter defaults to true only when the extra is missing entirely.
         */
        fun launch(
            context: Context,
            title: String,
            menuCode: String,
            pageCode: String,
            params: HashMap<String, Any?>?,
            dynamicModelStr: String,
            isListPage: Boolean = false
        ) {
            val intent = Intent(context, CommonDynamicMvvmActivity::class.java)
            intent.putExtra(TAG__COMMON_DYNAMIC_MENU_CODE, menuCode)
            intent.putExtra(TAG__COMMON_DYNAMIC_MENU_TITLE, title)
            intent.putExtra(TAG__COMMON_DYNAMIC_PAGE_CODE, pageCode)
            intent.putExtra(TAG__COMMON_DYNAMIC_PARAMS, params)
            intent.putExtra(TAG__COMMON_DYNAMIC_ITEM_CONTENT, dynamicModelStr)
            intent.putExtra(TAG__COMMON_DYNAMIC_IS_LIST_PAGE, isListPage)
            context.startActivity(intent)
        }

    }


    /**
     * These lateinit fields are assigned during onCreate; initBinding sets the binding and view
     * model, and primaryColorSpan is set afterwards.
     */
    lateinit var mBinding: ActivityCommonDynamicMvvmBinding

    lateinit var viewModel: CommonDynamicViewModel

    lateinit var primaryColorSpan: ForegroundColorSpan

    /**
     * Set from the layout's extra.showFlow, and read when the options menu is rebuilt.
     */
    private var showFlowMenuItem = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before findViewById, because it installs the content view that holds the
        // toolbar.
        initBinding()

        val toolbar = findViewById<Toolbar>(R.id.toolbar_layout_dynamic)
        toolbar.setContentInsetStartWithNavigation(0)
        setSupportActionBar(toolbar)

        // Called with no argument, so the title is the menu title until layout data supplies a
        // page title.
        setPageTitle()
        // Assigned after initViews registers its observers; LiveData only delivers once the
        // activity is started, so refreshCountView sees this value.
        primaryColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary))

        // Registered here and unregistered in onDestroy so that needToRefresh receives bus events
        // for the activity's whole life.
        BaseApplication.getEventBus().register(this)
    }

    override fun onResume() {
        super.onResume()
        mBinding.rvDynamicList?.requestFocus()
    }

    override fun onDestroy() {
        // Any exception from the bus is swallowed so that super.onDestroy still runs.
        try {
            BaseApplication.getEventBus().unregister(this)
        } catch (e: Exception) {
            // ignore
        }
        super.onDestroy()
    }


    /**
     * Reloads the list from the network, keeping whatever text is currently in the search box.
     */
    @Subscribe
    fun needToRefresh(e: EventObjects.OnDynamicListNeedRefresh) {
        viewModel.loadShowDataFromNet(mBinding.svSearchView.query.toString())
    }

    fun initBinding() {
        mBinding = DataBindingUtil.setContentView<ActivityCommonDynamicMvvmBinding>(
            this,
            R.layout.activity_common_dynamic_mvvm
        )
        viewModel = ViewModelProvider(this).get(CommonDynamicViewModel::class.java)
        mBinding.vm = viewModel
        // The parameters and card are handed to the view model before the first load, so that load
        // can already use them.
        viewModel.extraParamsForData = itemDynamicParams
        // An empty card string gives null instead of being parsed.
        viewModel.passedData = itemDynamicModelStr.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(
                itemDynamicModelStr,
                DynamicModel::class.java
            )
        }
        mBinding.lifecycleOwner = this
        viewModel.progress.value = "正在加载数据"
        // A list page always starts on "C01", which is the code of the first tab that showTabs
        // adds.
        viewModel.loadListData(menuCode, pageCode = if (isListPage) "C01" else pageCode)
        // Fades the cover view out once the view model reports the layout is complete. It does
        // nothing if the cover is already hidden.
        viewModel.layoutComplete.observe(this) { isComplete ->
            if (!isComplete) return@observe
            if (mBinding.viewCover.visibility != View.VISIBLE) return@observe
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 300
            mBinding.viewCover.animation = animation
            mBinding.viewCover.animate()
            // The delay matches the 300 ms fade, so the cover leaves the layout only after it has
            // become transparent.
            mBinding.viewCover.postDelayed(
                {
                    mBinding.viewCover.visibility = View.GONE
                }, 300
            )
        }
        initViews()
    }

    private fun initViews() {
        // A non-empty progress text shows the progress indicator with that text, and an empty one
        // hides it.
        viewModel.progress.observe(this) { progress ->
            showProgress(!TextUtils.isEmpty(progress), progress)
        }
        viewModel.needActivityFinish.observe(this) { needFinish ->
            if (needFinish) finish()
        }

        // Each new layout result redraws the bottom area, title, flow menu item and search bar.
        // The count view is handled before the buttons, so setBottomButtons decides its final
        // visibility.
        viewModel.mCachedLayoutData.observe(this) { result ->
            setBottomCountView(result)
            setBottomButtons(result)
            setPageTitle(result?.schemaInfo?.pageTitle)
            setShowFlow(result)
            setShowSearch(result)
        }

        viewModel.mShowData.observe(this) {
            // fastjson's getIntValue returns 0 when totalNum is absent.
            refreshCountView(it?.getIntValue("totalNum"))
        }

        // When loading ends, the progress text is cleared, which in turn hides the indicator
        // through the observer above.
        viewModel.loading.observe(this) {
            if (!it) {
                viewModel.progress.value = ""
            }
        }

        mBinding.refreshLayout.setOnRefreshListener {
            viewModel.loadShowDataFromNet(mBinding.svSearchView.query.toString())
        }

        mBinding.svSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.loadShowDataFromNet(mBinding.svSearchView.query.toString())
                Utils.closeKeyBoard(this@CommonDynamicMvvmActivity)
                mBinding.svSearchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box reloads the list with no query. Any other edit returns false
                // and loads nothing, so searching happens only on submit.
                if (newText.isNullOrEmpty()) {
                    viewModel.loadShowDataFromNet()
                    mBinding.svSearchView.clearFocus()
                    Utils.closeKeyBoard(this@CommonDynamicMvvmActivity)
                    return true
                }
                return false
            }
        })

        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.view_empty, mBinding.rvDynamicList, false)
        viewModel.adapter.emptyView = emptyView

        // Only taps on the card's click view navigate. A card with no forwardPageCode is ignored.
        viewModel.adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == com.welvitix.lib_dynamic.R.id.clickView_cardView) {
                val model = adapter.data[position] as DynamicModel
                val forwardPageCode = model.properties?.action?.forwardPageCode ?: ""
                if (forwardPageCode.isEmpty()) return@setOnItemChildClickListener
                val forwardPageParams = model.properties?.action?.forwardPageParams
                // Reads the raw JSON row at the same position as the adapter item, so both lists
                // must stay in the same order.
                val param = viewModel.mShowDataJsons[position] as JSONObject
                // Adds "billId" to the card's own parameter list, then maps each name to that
                // field of the row. For example, ["orderNo"] with row {orderNo:"A1", billId:"9"}
                // gives {orderNo:"A1", billId:"9"}. associateWith keeps one entry per key.
                val paramsMap = forwardPageParams?.also {
                    it.add("billId")
                }?.associateWith {
                    param.getString(it)
                } ?: emptyMap()

                val forwardBringCard = model.properties?.action?.forwardBringCard
                // When forwardBringCard is "1", a deep copy of the card is passed on with
                // forwardPageCode blanked, so the card shown on the next page does not navigate
                // again.
                val dynamicModelStr = if (forwardBringCard == "1") {
                    val entityClone = model.deepCopy()
                    entityClone?.properties?.action?.forwardPageCode = ""
                    JSON.toJSONString(entityClone)
                } else ""

                // Uses the default isListPage of false, so the opened page hides its tabs and
                // search bar.
                CommonDynamicMvvmActivity.launch(
                    this,
                    menuTitle,
                    menuCode,
                    forwardPageCode,
                    HashMap(paramsMap),
                    dynamicModelStr
                )
            }
        }
        if (isListPage) {
            showTabs()
            setLoadMore()
        } else {
            // setShowSearch may show the search bar again later, if the layout's extra sets
            // showSearchBar to "1".
            mBinding.tlTabLayout.visibility = View.GONE
            mBinding.llSearch.visibility = View.GONE
        }
    }

    /**
     * 是否展示搜索
     */
    private fun setShowSearch(result: DynamicResult?) {
        // With no extra block, the search bar keeps its current visibility.
        result?.extra?.let {
            mBinding.llSearch.visibility =
                if (it.showSearchBar == "1") View.VISIBLE else View.GONE
        }
    }

    /**
     * 是否展示流程查看
     */
    private fun setShowFlow(result: DynamicResult?) {
        result?.extra?.let {
            showFlowMenuItem = it.showFlow == "1"
            // Makes the system call onPrepareOptionsMenu again so that the menu follows the new
            // flag.
            invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared on every prepare so repeated invalidations do not stack duplicate
        // items. The flow item uses id 0, which onOptionsItemSelected checks for.
        menu.clear()
        if (showFlowMenuItem) {
            val item = menu.add(0, 0, 0, "查看流程")
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun setBottomButtons(res: DynamicResult?) {
        // Old buttons are removed first so that each new layout result replaces them rather than
        // adding to them.
        mBinding.layoutButtons?.removeAllViews()
        // An empty list hides the button row and shows the count view; a non-empty list does the
        // reverse. A null list changes neither view.
        res?.buttonList?.let {
            mBinding.layoutButtons.visibility =
                if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
            mBinding.tvCountView.visibility =
                if (it.isEmpty()) View.VISIBLE else View.INVISIBLE
            // All buttons share one params object. With weight 1 each, they divide the row's spare
            // width equally.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.weight = 1f
            params.setMargins(8.dp2px(), 8.dp2px(), 8.dp2px(), 8.dp2px())
            it.forEachIndexed { index, buttonInfo ->
                val buttonView = AppCompatTextView(this)
                // The last button gets the filled background with white text, and the others get
                // the bordered style with blue text.
                buttonView.background =
                    if (index == it.size - 1)
                        ContextCompat.getDrawable(this, R.drawable.bg_onebtn_colors) else
                        ContextCompat.getDrawable(this, R.drawable.bg_btn_border_round)
                buttonView.setPadding(8.dp2px(), 8.dp2px(), 8.dp2px(), 8.dp2px())
                buttonView.setTextColor(
                    if (index == it.size - 1)
                        ContextCompat.getColor(this, R.color.white) else
                        ContextCompat.getColor(this, R.color.btn_bg_blue)
                )
                buttonView.setTextSize(16f)
                buttonView.text = buttonInfo.buttonName
                buttonView.gravity = Gravity.CENTER
                buttonView.setOnClickListener {
                    processBtnClick(buttonInfo)
                }
                mBinding.layoutButtons.addView(buttonView, params)
            }
        }
    }

    /**
     * 处理按钮点击
     */
    private fun processBtnClick(buttonInfo: ButtonInfo) {
        // billId comes from the parameters this page was launched with, or is empty.
        val billId = itemDynamicParams?.get("billId") ?: ""
        val actionType = buttonInfo.actionType ?: ""
        // Button types other than these three do nothing when clicked.
        when (buttonInfo.buttonType) {
            "PopUpConfirm" -> {
                // A confirm dialog sends the approval with an empty note.
                AlertUtils.showEnsureDialogTwoButton(
                    this, "是否" + buttonInfo.buttonName,
                    { _, _ ->
                        viewModel.requestApprove(
                            actionType,
                            billId,
                            buttonInfo.actionMethod,
                            buttonInfo.actionUrlMode, ""
                        )
                    }
                )
            }
            "PopUpWithNote" -> {
                AlertUtils.showInputDialogTwoButton(
                    this,
                    buttonInfo.buttonName + "意见", "", "", "确定",
                    object : AlertUtils.OnInputDialogEnsureClickListener {
                        // Sends the approval with the text the user entered.
                        override fun onEnsureClicked(message: String?) {
                            viewModel.requestApprove(
                                actionType,
                                billId,
                                buttonInfo.actionMethod,
                                buttonInfo.actionUrlMode,
                                message
                            )
                        }

                        // Handles confirmation with no text: the user gets a toast when
                        // buttonInfo.required contains "note". Otherwise the approval goes out
                        // with an empty note and the dialog is closed.
                        override fun showEmptyToast(alertDialog: AlertDialog?) {
                            if (buttonInfo.required?.contains("note") == true) {
                                ToastUtils.showShort("审批意见是必填项")
                            } else {
                                viewModel.requestApprove(
                                    actionType,
                                    billId,
                                    buttonInfo.actionMethod,
                                    buttonInfo.actionUrlMode,
                                    ""
                                )
                                alertDialog?.dismiss()
                            }
                        }
                    }, null)
            }
            "PageWithNoteSign" -> {
                // The signing page reports back through onActivityResult under SIGN_REQUEST_CODE.
                DynamicSignActivity.launch(
                    this,
                    actionType,
                    billId,
                    buttonInfo.actionMethod,
                    buttonInfo.actionUrlMode,
                    buttonInfo.required
                )
            }
        }
    }

    private fun setBottomCountView(it: DynamicResult?) {
        val show =
            it?.componentList?.get(0)?.properties?.content?.pageInfo?.totalNum == true
        mBinding.tvCountView.visibility = if (show) View.VISIBLE else View.VISIBLE
    }

    /**
     * A null or empty page title falls back to the menu title, which is itself empty when no title
     * extra or menu item was given.
     */
    private fun setPageTitle(pageTitle: String? = null) {
        title = pageTitle.takeIf { !it.isNullOrEmpty() } ?: menuTitle
    }

    private fun refreshCountView(count: Int?) {
        // The label prefix is four characters long, so the span that starts at index 4 colours
        // only the number. For example, "总条数：12" colours "12".
        val display = "总条数：$count"
        val str = SpannableString(display)
        str.setSpan(primaryColorSpan, 4, display.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.tvCountView.text = str
    }

    private fun setLoadMore() {
        viewModel.adapter.setOnLoadMoreListener(
            {
                // Loads the next page with the current query, passing true as the second argument.
                viewModel.loadShowDataFromNet(mBinding.svSearchView.query.toString(), true)
            }, mBinding.rvDynamicList
        )
        // Turns load-more off while the first page does not fill the list.
        viewModel.adapter.disableLoadMoreIfNotFullPage()
    }

    private fun showTabs() {
        // The first tab is added before the listener, so selecting it at startup starts no load;
        // initBinding has already requested "C01".
        mBinding.tlTabLayout.newTab().also { tab ->
            tab.text = "待我审核"
            mBinding.tlTabLayout.addTab(tab)
        }

        mBinding.tlTabLayout.newTab().also { tab ->
            tab.text = "我已审核"
            mBinding.tlTabLayout.addTab(tab)
        }
        mBinding.tlTabLayout.addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // A new tab resets the search text without submitting it and scrolls back to the top.
            // It then empties the shown data, so the count reads 0, and reloads the layout with
            // "C02" for the second tab or "C01" for any other.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                mBinding.svSearchView.setQuery("", false)
                mBinding.rvDynamicList.scrollToPosition(0)
                val present = p0?.text?.toString() == "我已审核"
                val pageCode: String = if (present) "C02" else "C01"
                viewModel.mShowData.value = JSONObject()
                viewModel.loadListData(menuCode, pageCode = pageCode)
            }
        })
    }

    /**
     * No launch overload sets this extra. menuCode and menuTitle fall back to it only when their
     * own extras are missing.
     */
    private val menuItem: com.welvitix.base.framework.bean.MenuItem?
        get() = intent.getSerializableExtra(TAG__COMMON_DYNAMIC_MENU_ITEM) as com.welvitix.base.framework.bean.MenuItem?

    private val menuCode: String
        get() = (intent.getStringExtra(TAG__COMMON_DYNAMIC_MENU_CODE)
            ?: menuItem?.keys)
            ?: ""

    private val menuTitle: String
        get() = (intent.getStringExtra(TAG__COMMON_DYNAMIC_MENU_TITLE)
            ?: menuItem?.value)
            ?: ""

    /**
     * Each getter reads the current Intent again on every access, rather than caching the value.
     */
    private val pageCode: String
        get() = intent.getStringExtra(TAG__COMMON_DYNAMIC_PAGE_CODE) ?: ""

    private val itemDynamicModelStr: String
        get() = intent.getStringExtra(TAG__COMMON_DYNAMIC_ITEM_CONTENT) ?: ""

    /**
     * Filled from the params passed to launch; processBtnClick and the flow menu item read
     * "billId" from it.
     */
    private val itemDynamicParams: HashMap<String, String>?
        get() = intent.getSerializableExtra(TAG__COMMON_DYNAMIC_PARAMS) as HashMap<String, String>?

    private val isListPage: Boolean
        get() = intent.getBooleanExtra(TAG__COMMON_DYNAMIC_IS_LIST_PAGE, true)

    /**
     * The home button closes the page. The flow item (id 0) opens the flow screen with billId and
     * the layout's urlMode and method. The method returns false even after handling the item.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        if (item.itemId == 0) {
            val billId = itemDynamicParams?.get("billId") ?: ""
            val result = viewModel.mCachedLayoutData.value
            val urlMode = result?.extra?.urlMode ?: ""
            val method = result?.extra?.method ?: ""
            DynamicFlowActivity.launch(this, billId, urlMode, method)
        }
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this page after the signing page returns RESULT_OK with a data Intent; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DynamicSignActivity.SIGN_REQUEST_CODE -> {
                    if (data != null) {
                        finish()
                    }
                }
            }
        }
    }


}
