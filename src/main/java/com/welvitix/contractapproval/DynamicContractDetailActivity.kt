/*
 * Shows one contract's approval detail from layout data that DynamicContractViewModel loads, and
 * lets the user agree, reject, reassign, delegate, add signers or withdraw. The contract and menu
 * descriptors are read from intent extras on each access, either as a parcelable or serializable
 * bean or, when the source is h5, built from plain string extras. Screens started for a result
 * report back through onActivityResult, which either calls the view model directly or first saves
 * a CA signature through BaseVM. The options menu depends on the approved flag and on
 * contractWithdrawBtnAble, and invalidateOptionsMenu rebuilds it.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.welvitix.base.framework.bean.ChangeDeptEmpBean
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.base.framework.vm.BaseVM
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ApproveActionRejectBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.ContractMainBean
import com.welvitix.contractapproval.databinding.ActivityDynamicConstractMvvmBinding
import com.welvitix.contractapproval.mvp.changeemp.ChooseEmpActivity
import com.welvitix.contractapproval.utils.RejectAlertUtils
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel
import com.welvitix.lib_mvvm.view.BaseMvvmActivity
import com.welvitix.libs.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@com.alibaba.android.arouter.facade.annotation.Route(path = "/contractapproval/DynamicContractDetailActivity")
@AndroidEntryPoint(BaseMvvmActivity::class)
class DynamicContractDetailActivity : Hilt_DynamicContractDetailActivity() {

    /**
     * Assigned in initBinding by DataBindingUtil.setContentView, so onCreate must run initBinding
     * before anything touches views or the binding.
     */
    lateinit var mBinding: ActivityDynamicConstractMvvmBinding

    /**
     * The same instance is stored in mBinding.vm, so every cast of mBinding.vm in this class
     * addresses this object.
     */
    lateinit var viewModel: DynamicContractViewModel

    /**
     * Activity-scoped BaseVM that saves CA signature pictures, and its resourceSaveCAPic result
     * starts the deferred approval submit.
     */
    private lateinit var baseVM: BaseVM

    /**
     * Holds the most recently shown reject dialog so its listeners can dismiss it, and each new
     * dialog overwrites it.
     */
    private var appDialog: AlertDialog? = null

    /**
     * Agree action returned by ContractApprovePaneActivity, kept here while a CA signature save is
     * pending.
     */
    private var actionBean: ApproveActionBean? = null

    /**
     * Reject action returned by ContractApproveReject, kept here while the BHRD seal save is
     * pending.
     */
    private var rejectBean: ApproveActionRejectBean? = null

    companion object {

        /**
         * Intent extra key for the approved flag, which hides the bottom buttons and the delegate
         * and add-sign menu items.
         */
        const val TAG_APPROVED = "tag_approved"

        const val TAG_CONTRACT_MENU_ITEM = "tag_contract_menu_item"

        /**
         * Request codes for the ChooseEmpActivity launches, which onActivityResult uses to tell
         * apart add-sign, reassign and delegate results.
         */
        const val REQUEST_CODE_ADD_SIGN = 1001
        const val REQUEST_CODE_CHANGE = 1000
        const val REQUEST_CODE_DELEGATE = 1002

        fun launch(
            context: Context,
            bean: ContractListBean,
            menuItem: com.welvitix.base.framework.bean.MenuItem,
            approved: Boolean,
        ) {
            // The key "tag_contract_bean" must match the key that the contractListBean getter
            // reads.
            val intent = Intent(context, DynamicContractDetailActivity::class.java).apply {
                putExtra("tag_contract_bean", bean)
                putExtra(TAG_APPROVED, approved)
                putExtra(TAG_CONTRACT_MENU_ITEM, menuItem)
            }
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initBinding runs before the toolbar lookup because the toolbar view exists only after
        // setContentView.
        super.onCreate(savedInstanceState)

        initBinding()
        var toolbar: Toolbar = findViewById(R.id.toolbar_layout_dynamic)
        toolbar.setContentInsetStartWithNavigation(0)
        setSupportActionBar(toolbar)
        title = "合同信息"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids 1 (view flow), 2 (delegate) and 3 (add sign) are the ids that
        // onOptionsItemSelected switches on, and only item 1 is forced into the action bar.
        val item = menu.add(0, 1, 0, "查看流程")
        item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (!approved) {
            menu.add(0, 2, 0, "委派")
            menu.add(0, 3, 0, "加签")
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any id other than home, 2, 3 or 4 falls through to open the flow screen, and it returns
     * false only when no contract bean can be read.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == 2) {
            startActivityForResult(
                Intent(this, ChooseEmpActivity::class.java), REQUEST_CODE_DELEGATE
            )
        } else if (item.itemId == 3) {
            val intent = Intent(this, ChooseEmpActivity::class.java).apply {
                // This flag asks the picker for several people, and the picker's result comes back
                // as one "code" string that onActivityResult passes to addSighEmp.
                putExtra("multiple_select", true)
            }
            startActivityForResult(intent, REQUEST_CODE_ADD_SIGN)
        } else if (item.itemId == 4) {
            // Item 4 exists only after onPrepareOptionsMenu adds it, and the !! throws if the
            // intent carries no contract.
            viewModel.approveRollBack(contractListBean!!)
        } else {
            val contractListBean = contractListBean
            if (contractListBean == null) {
                return false
            } else {
                ContractFlowActivity.launch(this, contractListBean)
            }
        }
        return true
    }

    /**
     * The content view, both view models and all observers are set up before loadListData runs,
     * which passes menuItemDesc.keys and the descriptor's "pageCode" ("" when absent).
     */
    private fun initBinding() {
        mBinding =
            DataBindingUtil.setContentView(
                this@DynamicContractDetailActivity,
                R.layout.activity_dynamic_constract_mvvm
            )
        // Scoped to this activity, so the same view model is returned after a configuration
        // change.
        viewModel = ViewModelProvider(this).get(DynamicContractViewModel::class.java)

        baseVM = ViewModelProvider(this).get(BaseVM::class.java)

        mBinding.vm = viewModel

        // With CA signing, approval is not sent directly. It waits until the signature picture is
        // saved, then submits whichever of actionBean or rejectBean is set. Each field is
        // cleared once submitted, so a later SUCCESS does not submit it again.
        baseVM.resourceSaveCAPic.observe(this@DynamicContractDetailActivity) {
            when (it.status) {
                Status.LOADING -> {
                    showProgress(true, it.message)
                }
                Status.ERROR -> {
                    showProgress(false, "")
                    ToastUtil.showToast(this@DynamicContractDetailActivity, it.message)
                }
                Status.SUCCESS -> {
                    showProgress(false, "")

                    if (actionBean != null) {
                        viewModel.approve(actionBean!!, contractListBean)
                        actionBean = null
                    }

                    if (rejectBean != null) {
                        viewModel.approve(
                            ApproveActionBean("NO", rejectBean!!.message, ""),
                            contractListBean,
                            rejectBean!!.rejectNoteId,
                            rejectBean!!.rejectOperation
                        )
                        rejectBean = null
                    }

                }
                else -> {}
            }
        }

        // The lifecycle owner lets expressions in the layout observe the view model's LiveData.
        mBinding.lifecycleOwner = this
        // Each rejectInfo value opens the reject dialog, which reads rejectInfo.value as its
        // reject point data.
        viewModel.rejectInfo.observe(this@DynamicContractDetailActivity) {
            showRejectDialog()
        }
        viewModel.toastMsg.observe(this@DynamicContractDetailActivity) {
            ToastUtil.showToast(this@DynamicContractDetailActivity, it)
        }
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, and that method reads the
        // new withdraw flag.
        viewModel.contractWithdrawBtnAble.observe(this@DynamicContractDetailActivity) {
            invalidateOptionsMenu()
        }
        (mBinding.vm as DynamicContractViewModel).contractBean = contractListBean
        (mBinding.vm as DynamicContractViewModel).loadListData(
            menuItemDesc.keys,
            (menuItemDesc.descObject.get("pageCode") ?: "") as String
        )

        (mBinding.vm as DynamicContractViewModel).layoutComplete.observe(this@DynamicContractDetailActivity) { it ->
            if (it) {
                // The cover fades only while it is still visible: a 300 ms alpha animation runs,
                // then a post after the same 300 ms hides it, so later true values do nothing.
                if (mBinding.viewCover.visibility == View.VISIBLE) {
                    val anim = AlphaAnimation(1f, 0f)
                    anim.duration = 300
                    mBinding.viewCover.animation = anim
                    mBinding.viewCover.animate()
                    mBinding.viewCover.postDelayed({
                        mBinding.viewCover.visibility = View.GONE
                    }, 300)
                }
            }
        }
        initViews()
    }

    /**
     * Wires the observers that drive visibility, progress and finishing, and sets the click
     * handlers for the more, agree, reassign and reject buttons.
     */
    private fun initViews() {

        viewModel.mLayoutData.observe(this@DynamicContractDetailActivity) {
            // The bottom bar changes only when the layout has at least one component, and a null
            // or empty list leaves it as it was.
            if ((it?.componentList?.size ?: 0) > 0) {
                if (approved) {
                    mBinding.bottomLayout.visibility = View.GONE
                } else {
                    mBinding.bottomLayout.visibility = View.VISIBLE
                }
            }
        }

        viewModel.reassignmentable.observe(this@DynamicContractDetailActivity) {
            // When reassignment is "1", the change button appears and the agree button takes the
            // middle background, otherwise agree takes the right-edge background.
            if ("1" == it) {
                mBinding.tvButtonChange.visibility = View.VISIBLE
                mBinding.tvButtonAgree.setBackgroundResource(R.drawable.bg_middlebtn_blue2)
                mBinding.tvButtonChange.setBackgroundResource(R.drawable.bg_rightbtn_blue1)
            } else {
                mBinding.tvButtonChange.visibility = View.GONE
                mBinding.tvButtonAgree.setBackgroundResource(R.drawable.bg_rightbtn_blue2)
            }
        }

        (mBinding.vm as DynamicContractViewModel).progress.observe(this@DynamicContractDetailActivity) {
            // A non-empty progress string shows the spinner with that text, and null or "" hides
            // it.
            showProgress(!TextUtils.isEmpty(it), it)
        }

        (mBinding.vm as DynamicContractViewModel).finishActivity.observe(this@DynamicContractDetailActivity) {
            if (it) {
                finish()
            }
        }

        // Opens the "more" screen only when both the contract bean and the shown JSON exist, and a
        // tap is ignored otherwise.
        mBinding.tvMore.setOnClickListener {
            if (contractListBean != null) {
                val mJson: JSONObject? = (mBinding.vm as DynamicContractViewModel).mShowData.value
                if (mJson != null) {
                    // Concatenating with "" turns a missing key into the text "null" rather than a
                    // null value.
                    val contractDetailD = "" + mJson["contractDetailD"]
                    val contractDetailE = "" + mJson["contractDetailE"]
                    val contractDetailM = "" + mJson["contractDetailM"]
                    val contractDetailS = "" + mJson["contractDetailS"]
                    val contractPromise = "" + mJson["contractPromise"]
                    val contractPart = "" + mJson["contractPart"]
                    val contractPdf = "" + mJson["contractPdf"]
                    val contractAttach = "" + mJson["contractAttach"]
                    val contractRecPromise = "" + mJson["contractRecPromise"]
                    val contractRecDetailS = "" + mJson["contractRecDetailS"]
                    val moreAttachList = (mBinding.vm as DynamicContractViewModel).moreAttachList.value
                    // fastjson's getIntValue gives 0 for a missing key, so an absent modelId
                    // becomes "0".
                    val modelId = "" + mJson.getIntValue("modelId")
                    // Arguments are positional: sixty leading nulls, then modelId, three more
                    // nulls, and the detail strings and attachment list in the order shown.
                    val moreObj =
                        ContractMainBean(
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            modelId, null, null, null, contractRecPromise,
                            contractRecDetailS, contractDetailD, contractDetailE, contractDetailS,
                            contractDetailM, contractPromise, contractPart, contractPdf,
                            contractAttach, moreAttachList
                        )
                    ContractMoreActivity.launch(
                        this@DynamicContractDetailActivity,
                        contractListBean!!,
                        moreObj
                    )
                }
            }
        }

        //同意
        mBinding.tvButtonAgree.setOnClickListener {
            if (contractListBean != null) {

                // A user with BHRD CA enabled but no auth data is sent to the BHRD CA screen, and
                // must tap agree again after authorizing.
                if (LoginServiceImp.getInstance().loginInfo.userBHRDCaAuth
                    && TextUtils.isEmpty(LoginServiceImp.getInstance().loginInfo.userBHRDCaAuthData)
                ) {
                    ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity")
                        .navigation()
                    return@setOnClickListener
                }
                // Fills the static BHRDConfig with the current contract before the approval pane
                // opens.
                setBHRDData()

                // The pane result returns to onActivityResult under
                // TAG_CONTRACT_ACTION_RESULT_CODE. The last argument is true only when
                // isSelectApprover is "1", and a null schema gives false.
                ContractApprovePaneActivity.launch(
                    this@DynamicContractDetailActivity,
                    contractListBean!!,
                    viewModel.lastSchemaInfo?.isSelectApprover == "1"
                )
            }
        }
        // The chosen employee returns under REQUEST_CODE_CHANGE and is passed to changesEmp.
        mBinding.tvButtonChange.setOnClickListener {
            startActivityForResult(
                Intent(this@DynamicContractDetailActivity, ChooseEmpActivity::class.java),
                REQUEST_CODE_CHANGE
            )
        }

        //不同意
        mBinding.tvButtonReject.setOnClickListener {
            if (contractListBean != null) {

                // newAppove "1" picks the reject-point flow, and any other value, including a null
                // schema, uses the plain comment dialog.
                if (viewModel.lastSchemaInfo?.newAppove == "1") {

                    val contractListBean = contractListBean
                    // The new flow needs both contractId and bussType, so the tap does nothing
                    // when either is null.
                    if (contractListBean?.contractId == null || contractListBean.bussType == null) {
                        return@setOnClickListener
                    }

                    if (LoginServiceImp.getInstance().loginInfo.userBHRDCaAuth) {

                        if (TextUtils.isEmpty(LoginServiceImp.getInstance().loginInfo.userBHRDCaAuthData)) {
                            ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity")
                                .navigation()
                            return@setOnClickListener
                        } else {
                            setBHRDData()

                            // The reject screen's result comes back through onActivityResult as
                            // rejectBean, and its seal is saved before submission.
                            ContractApproveReject.launch(this@DynamicContractDetailActivity, contractListBean)
                        }

                    } else {

                        // Without BHRD CA, the reject points are loaded, and the rejectInfo
                        // observer then opens showRejectDialog.
                        viewModel.loadRejectPoints(contractListBean.contractId!!, contractListBean.bussType!!)
                    }

                } else {

                    // The legacy dialog limits input to 100 characters, and an empty input still
                    // submits a "NO" action through showEmptyToast, with an empty message.
                    appDialog = AlertUtils.showInputDialogTwoButton(
                        R.layout.reject_input_dialog,
                        this@DynamicContractDetailActivity,
                        "审批意见",
                        "",
                        "100字以内，可空",
                        "确定",
                        100,
                        object : AlertUtils.OnInputDialogEnsureClickListener {
                            override fun onEnsureClicked(message: String) {
                                (mBinding.vm as DynamicContractViewModel).approve(
                                    ApproveActionBean("NO", message, ""),
                                    contractListBean
                                )
                                appDialog?.dismiss()
                            }

                            override fun showEmptyToast(alertDialog: AlertDialog) {

                                (mBinding.vm as DynamicContractViewModel).approve(
                                    ApproveActionBean("NO", "", ""),
                                    contractListBean
                                )
                                appDialog?.dismiss()
                            }
                        },
                        null
                    )
                }
            }
        }
    }

    /**
     * Submits a "NO" action with the entered message and the chosen reject note and operation, and
     * null note or operation values are sent as "".
     */
    private fun showRejectDialog() {
        appDialog = RejectAlertUtils.showInputDialogTwoButton2(
            R.layout.reject_input_dialog2,
            this@DynamicContractDetailActivity,
            "审批意见",
            "",
            "100字以内，可空",
            "确定",
            100,
            object : RejectAlertUtils.OnInputDialogEnsureClickListener {
                override fun onEnsureClicked(message: String?, rejectNoteId: String?, rejectOperation: String?) {
                    (mBinding.vm as DynamicContractViewModel).approve(
                        ApproveActionBean("NO", message, ""),
                        contractListBean,
                        rejectNoteId ?: "",
                        rejectOperation ?: ""
                    )
                }

                override fun showEmptyToast(alertDialog: AlertDialog?, rejectNoteId: String?, rejectOperation: String?) {

                    (mBinding.vm as DynamicContractViewModel).approve(
                        ApproveActionBean("NO", "", ""),
                        contractListBean,
                        rejectNoteId ?: "",
                        rejectOperation ?: ""
                    )
                    appDialog?.dismiss()
                }
            },
            null,
            viewModel.rejectInfo.value
        )
    }

    /**
     * When withdraw is "1", the whole menu is replaced by view flow and withdraw (id 4), which
     * drops delegate and add sign. Otherwise the items from onCreateOptionsMenu stay.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if ("1" == viewModel.contractWithdrawBtnAble.value) {
            menu.clear()
            menu.add(0, 1, 0, "查看流程")
            menu.add(0, 4, 0, "撤回")
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // This first branch matches on resultCode from the approval pane, while the later branches
        // match on requestCode.
        if (resultCode == ContractApprovePaneActivity.TAG_CONTRACT_ACTION_RESULT_CODE && data != null) {
            actionBean =
                data.getParcelableExtra("tag_contract_action_result_data")
            if (actionBean != null) {
                val userInfo = LoginServiceImp.getInstance().loginInfo
                // userCaAuthSign is checked before userBHRDCaAuth. In both cases the approval
                // waits for the resourceSaveCAPic SUCCESS observer, and without CA it is sent at
                // once. picBase64 must be non-null for either save.
                if (userInfo.userCaAuthSign) {
                    baseVM.saveCa(
                        actionBean!!.picBase64!!, contractListBean!!.contractId!!,
                        contractListBean!!.contractCode ?: ""
                    )
                } else if (userInfo.userBHRDCaAuth) {
                    baseVM.saveCaBHRD(
                        actionBean!!.picBase64!!, contractListBean!!.contractId!!,
                        contractListBean!!.contractCode ?: ""
                    )
                } else {
                    (mBinding.vm as DynamicContractViewModel).approve(actionBean!!, contractListBean)
                }
            }
        } else if (requestCode == ContractApproveReject.TAG_CONTRACT_REJECT_ACTION_RESULT_CODE && data != null) {
            rejectBean =
                data.getParcelableExtra("tag_contract_action_result_data")
            if (rejectBean != null) {
                val userInfo = LoginServiceImp.getInstance().loginInfo
                // A BHRD user's seal comes from the static BHRDConfig.yunSignResult, and the
                // observer later sends rejectBean with its note id and operation.
                if (userInfo.userBHRDCaAuth) {
                    baseVM.saveCaBHRD(
                        BHRDConfig.yunSignResult!!.sealBase64, contractListBean!!.contractId!!,
                        contractListBean!!.contractCode ?: ""
                    )

                } else {
                    (mBinding.vm as DynamicContractViewModel).approve(actionBean!!, contractListBean)
                }
            }
        } else if (requestCode == REQUEST_CODE_CHANGE && data != null) {

            // ChooseEmpActivity returns its selection as a serializable ChangeDeptEmpBean under
            // "bean".
            val bean = data.getSerializableExtra("bean") as ChangeDeptEmpBean
            (mBinding.vm as DynamicContractViewModel).changesEmp(bean, contractListBean!!)

        } else if (requestCode == REQUEST_CODE_DELEGATE && data != null) {
            val bean = data.getSerializableExtra("bean") as ChangeDeptEmpBean
            viewModel.delegateEmp(bean, contractListBean!!)
        } else if (requestCode == REQUEST_CODE_ADD_SIGN && data != null) {

            // A null code, for example when the picker returns no selection string, is ignored.
            var code = data.getStringExtra("code")
            if (code != null) {
                viewModel.addSighEmp(code, contractListBean!!)
            }
        }

        // The parent handler runs after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilt from the intent on every access. An h5 intent yields a new bean holding only
     * contractId and bussType, with contractCode left null.
     */
    val contractListBean: ContractListBean?
        get() {
            if (intent.getStringExtra("source") == "h5") {
                val bean =
                    ContractListBean(0, null, null, null, null, null, null, null, null, null, null, null)
                bean.contractId = intent.getStringExtra("contractId")
                bean.bussType = intent.getStringExtra("bussType")
                return bean
            }
            return intent?.getParcelableExtra("tag_contract_bean")
        }

    /**
     * Defaults to false when the extra is missing.
     */
    private val approved get() = intent?.getBooleanExtra(TAG_APPROVED, false) ?: false

    /**
     * An h5 intent builds the descriptor from menuCode and desc. Otherwise the serializable extra
     * is cast to a non-null type, so a missing extra makes the cast throw.
     */
    private val menuItemDesc: com.welvitix.base.framework.bean.MenuItem
        get() {
            if (intent.getStringExtra("source") == "h5") {
                val item = com.welvitix.base.framework.bean.MenuItem()
                item.keys = intent.getStringExtra("menuCode")
                item.desc = intent.getStringExtra("desc")
                return item
            }
            return intent.getSerializableExtra(TAG_CONTRACT_MENU_ITEM) as com.welvitix.base.framework.bean.MenuItem
        }

    /**
     * Writes shared static state in BHRDConfig: the serialized original result plus contract id
     * and code. It throws if contractId is null. The h5 path carries no contractCode, so the
     * code is left null there, and the seal is saved with an empty code.
     */
    private fun setBHRDData() {
        // Stores the serialized original result as BHRDConfig.context before the id and code are
        // copied.
        BHRDConfig.context = Gson().toJson(viewModel.resultOriginal)
        BHRDConfig.payMainId = contractListBean!!.contractId!!
        BHRDConfig.contractCode = contractListBean!!.contractCode
    }

}
