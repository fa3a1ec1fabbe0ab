/*
 * Collects an approver's decision on a contract: a comment of up to a shown 500 characters, a
 * handwritten signature or, for CA-enabled users, a downloaded signature image, and sometimes a
 * chosen next approver. onViewCreated wires the buttons and, depending on the login flags, starts
 * BaseVM downloads whose LiveData results fill picBase64 and the signature image view.
 * updateApproverStatus shows the approver picker, which launches ChooseEmpActivity, and
 * onActivityResult stores the picked code. Agree packs comment, drawing path, base64 image and
 * code into an ApproveActionBean, sets it as the host activity's result and finishes it.
 */
package com.welvitix.contractapproval.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.GlideApp
import com.welvitix.base.framework.bean.ApproveSelectNextPersonResp
import com.welvitix.base.framework.bean.ChangeDeptEmpBean
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.vm.BaseVM
import com.welvitix.contractapproval.ContractApprovePaneActivity
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ApproveActionBean
import com.welvitix.contractapproval.bean.ContractFlowBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractApprovePaneController
import com.welvitix.contractapproval.databinding.FragmentContractApprovePaneBinding
import com.welvitix.contractapproval.mvp.changeemp.ChooseEmpActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@AndroidEntryPoint(com.welvitix.base.framework.fragment.BaseFragment::class)
class ContractApprovePaneFragment : Hilt_ContractApprovePaneFragment<ContractApprovePaneController.ContractApprovePaneUi>(),
    ContractApprovePaneController.ContractApprovePaneUi {

    /**
     * Assigned in getLayoutView, which must run before onViewCreated touches any view through it.
     */
    lateinit var binding: FragmentContractApprovePaneBinding
    /**
     * Empty until generateSavePath builds it, so the result carries an empty path when nothing was
     * drawn.
     */
    private var mImagePath: String = ""
    /**
     * Filled only by a SUCCESS from either signature download; if both run, the later success
     * overwrites the earlier.
     */
    private var picBase64: String = ""
    private lateinit var baseVM: BaseVM
    /**
     * Only updateApproverStatus sets this, and only to true, so the agree guard applies once the
     * server says a next person is required.
     */
    private var isNextPerson = false

    /**
     * Employee code from the picker; it can become null if the returned intent lacks the extra,
     * which the agree guard also treats as empty.
     */
    private var code: String? = ""

    /**
     * Remembers the picker mode of the last launch so onActivityResult reads the matching extras.
     */
    private var multiSelected = false
    private var mCallback: ContractApprovePaneController.ContractApprovePaneCallBack? = null

    /**
     * Read from the fragment arguments on every access; null when no arguments or no bean under
     * that key exist.
     */
    override val contractListBean get() = arguments?.getParcelable<ContractListBean>("tag_contract_bean")

    /**
     * Defaults to false when arguments are missing.
     */
    override val isSelectApprover: Boolean get() = arguments?.getBoolean("isSelectApprover") ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment; the lifecycle observer lets BaseVM react to this fragment's
        // lifecycle events.
        baseVM = ViewModelProvider(this).get(BaseVM::class.java)
        lifecycle.addObserver(baseVM)
        //填写批示内容
        val span = ForegroundColorSpan(
            resources.getColor(R.color.colorTextBlue)
        )
        binding.etInfo.addTextChangedListener(object : TextWatcher  {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Rebuilds the counter on every edit: with 12 characters the text is "12/500" and only
            // "12" (span 0 to 2) is colored blue. The 500 is only displayed, not enforced here.
            override fun afterTextChanged(s: Editable) {
                val str = s.length.toString() + "/500"
                val ss = SpannableString(str)
                ss.setSpan(
                    span,
                    0,
                    s.length.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvTextCount.text = ss
            }

        })
        //清空批示内容
        binding.ibDeleteInfo.setOnClickListener {
            binding.etInfo.setText("")
        }
        //清除手写内容
        binding.ibDeleteDraw.setOnClickListener {
            binding.dpDraw.clear()
        }
        //同意
        binding.tvButtonAgree.setOnClickListener{
            // With approver selection on and a next person required, an empty or null code stops
            // agree with a toast, and no result is set.
            if (isSelectApprover) {
                if (isNextPerson && TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请选择指派人！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // The result must be set before finish so the host activity can deliver it to its
            // caller.
            setReturnData()
            activity?.finish()
        }
        //驳回
        binding.tvButtonReject.setOnClickListener{
            // Reject sets no result here and just triggers the activity's back handling.
            activity?.onBackPressed()
        }

        val loginInfo = LoginServiceImp.getInstance().loginInfo
        // CA-signing users get the downloaded image instead of the drawing pad, so hasDrawed stays
        // false for them and no PNG is saved.
        if (loginInfo.userCaAuthSign) {
            binding.ivSignImage.visibility = View.VISIBLE
            binding.dpDraw.visibility = View.GONE
            // Observed with the activity as owner, so updates follow the activity lifecycle rather
            // than the fragment view's.
            baseVM.resourceDownloadCAPic.observe(activity as LifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> showProgress(true, it.message)
                    Status.ERROR -> {
                        showProgress(false, "")
                        showToast(it.message)
                    }
                    Status.SUCCESS -> {
                        showProgress(false, "")
                        // The payload is cast to String and later shown through a base64 data URI.
                        picBase64 = it.data as String
                        GlideApp.with(this)
                            .load("data:image/jpg;base64,${it.data}")
                            .placeholder(R.drawable.image_placeholder)
                            .into(binding.ivSignImage)
                    }
                    else -> {}
                }

            }
            baseVM.downloadCAPic()
        }

        // This branch can run together with the one above; both hide the pad and both can write
        // picBase64.
        if (loginInfo.userBHRDCaAuth) {
            binding.ivSignImage.visibility = View.VISIBLE
            binding.dpDraw.visibility = View.GONE
            baseVM.resourceDownloadCAPicBHRD.observe(activity as LifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> showProgress(true, it.message)
                    Status.ERROR -> {
                        showProgress(false, "")
                        showToast(it.message)
                    }
                    Status.SUCCESS -> {
                        showProgress(false, "")
                        picBase64 = it.data as String
                        GlideApp.with(this)
                            .load("data:image/jpg;base64,${it.data}")
                            .placeholder(R.drawable.image_placeholder)
                            .into(binding.ivSignImage)
                    }
                    else -> {}
                }
            }
            // The token check gates signing: on success it calls bhrdYunSign, on error it opens
            // the BHRD CA screen through ARouter and shows the message.
            baseVM.resourceCheckToken.observe(activity as LifecycleOwner) {

                when(it.status) {
                    Status.LOADING -> showProgress(true, it.message)
                    Status.ERROR -> {
                        showProgress(false, "")
                        ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity").navigation()
                        showToast(it.message)
                    }
                    Status.SUCCESS -> {
                        showProgress(false, "")
                        baseVM.bhrdYunSign(BHRDConfig.context!!)
                    }
                    else -> {}
                }
            }
            // Starts the token check chain that the observer above reacts to.
            baseVM.bhrdCheckToken()

        }

    }

    /**
     * 获取签名并返回数据
     */
    private fun setReturnData() {
        // Saves the drawing only if the pad has strokes; otherwise mImagePath keeps its current
        // value.
        if (binding.dpDraw.hasDrawed()) {
            generateSavePath()
            binding.dpDraw.saveToFile(mImagePath)
        }
        val comment = binding.etInfo.text.toString().trim()
        val intent = Intent()
        intent.putExtra(
            "tag_contract_action_result_data",
            ApproveActionBean("YES", comment,
                mImagePath, picBase64, code)
        )
        activity?.setResult(ContractApprovePaneActivity.TAG_CONTRACT_ACTION_RESULT_CODE, intent)
    }

    @SuppressLint("SimpleDateFormat")
    private fun generateSavePath(): String {
        // The path is built once per fragment instance and reused, so repeated agrees write to the
        // same file.
        if (TextUtils.isEmpty(mImagePath)) {
            mImagePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {//保存到SD卡
                Environment.getExternalStorageDirectory().absolutePath + File.separator + "oes" + File.separator + "sign"
            } else {//保存到手机存储
                // The !! throws if the fragment has no activity or getDir gives null.
                activity?.getDir("sign", Context.MODE_PRIVATE)?.absolutePath!!
            }
            // A yyyyMMddHHmmss stamp gives one file name per second.
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            val date = dateFormat.format(Date())
            mImagePath += File.separator + date + ".png"
        }
        return mImagePath
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored; the request code is not checked, so any OK result here is
        // read as a picker result.
        if (resultCode == Activity.RESULT_OK) {
            if (multiSelected) {
                // Multi-select mode returns plain name and code strings; data!! throws if the
                // result intent is null.
                val contactName = data!!.getStringExtra("name")
                code = data.getStringExtra("code")
                binding.tvEmpList.text = contactName
            } else {
                // Single-select mode returns one serialized ChangeDeptEmpBean, whose code and name
                // are taken.
                val bean = data!!.getSerializableExtra("bean") as ChangeDeptEmpBean
                code = bean.code
                binding.tvEmpList.text = bean.name
            }
        }
    }






    override fun updateApproverStatus(bean: ApproveSelectNextPersonResp) {
        // The picker row appears only when this pane allows approver selection and the server
        // requires a next person; otherwise it is hidden.
        if (isSelectApprover && bean.isNextPersonObject.isNextPerson) {
            isNextPerson = bean.isNextPersonObject.isNextPerson
            binding.llSelectApprover.visibility = View.VISIBLE
            binding.llSelectApprover.setOnClickListener {
                val intent = Intent(context, ChooseEmpActivity::class.java)

                // Captured at click time, so the mode always matches the picker that will answer.
                multiSelected = bean.isNextPersonObject.isMultiPerson
                intent.putExtra("multiple_select", bean.isNextPersonObject.isMultiPerson)
                intent.putExtra(
                    "data",
                    ApproveSelectNextPersonResp.getDeptEmpListString(bean.deptEmpList)
                )
                // Request code 1000 is sent, though onActivityResult does not compare it.
                startActivityForResult(intent, 1000)
            }
        } else {
            binding.llSelectApprover.visibility = View.GONE
        }
    }

    override fun getLayoutView(container: ViewGroup?): View? {
        // Inflated without attaching; the framework adds the returned root to the container
        // itself.
        binding =
            FragmentContractApprovePaneBinding.inflate(
                this.layoutInflater,
                container,
                false
            )
        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.fragment_contract_approve_pane

    override fun onInitView(content: View?) {

    }

    override fun updateData(dataList: List<ContractFlowBean>) {

    }

    override fun setCallback(callback: ContractApprovePaneController.ContractApprovePaneCallBack?) {
        this.mCallback = callback
    }
}
