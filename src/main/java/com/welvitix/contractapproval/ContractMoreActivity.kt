/*
 * Shows a menu of extra sections for one contract and opens each section. The Intent carries a
 * required ContractListBean and an optional ContractMainBean. The main bean's "1" flags decide
 * which rows are visible, and its attachment list feeds the attachments screen. Most rows launch
 * ContractDetailActivity with the list bean and a detail type constant. The body row fetches the
 * contract PDF path through WebApi and opens it, with a progress dialog that is created on first
 * use wrapping the request.
 */
package com.welvitix.contractapproval

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alibaba.fastjson.JSONObject
import com.welvitix.base.framework.network.Urls
import com.welvitix.base.framework.utils.FileUtils
import com.welvitix.base.framework.utils.ServerConfig
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.bean.ContractMainBean
import com.welvitix.contractapproval.bean.MoreAttachBean
import com.welvitix.contractapproval.databinding.ActivityContractMoreBinding
import com.welvitix.contractapproval.web.impl.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.libs.utils.ToastUtil

class ContractMoreActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContractMoreBinding

    private lateinit var mWebapi: WebApi
    /**
     * The dialog is created on the first showProgress call and reused for every later request on
     * this screen.
     */
    private var progressDialog: ProgressDialog? = null
    private var isInitProgressDialog = false //是否已经初始化

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContractMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * This must run after setContentView, because it looks up the toolbar by id and wires
     * listeners on the bound views. mWebapi is created here, before any click can reach loadPdf.
     */
    private fun initViews() {
        mWebapi = WebApi()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "更多合同信息"
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Every detail row passes the same contract bean, and only the type constant tells
        // ContractDetailActivity which section to show.
        binding.llShoukuan.setOnClickListener {
            // 收款
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_SHOUKUAN
            )
        }
        binding.llShoukuanInfo.setOnClickListener {
            // 销售信息
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_SHOUKUAN_INFO
            )
        }
        binding.llZichan.setOnClickListener {
            // 资产
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_ZICHAN
            )
        }
        binding.llFuwu.setOnClickListener {
            // 服务
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_FUWU
            )
        }
        binding.llWeibao.setOnClickListener {
            // 维保
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_WEIBAO
            )
        }
        binding.llFukuan.setOnClickListener {
            //付款
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_FUKUAN
            )
        }
        binding.llBeijian.setOnClickListener {
            // 备件
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_BEIJIAN
            )
        }
        binding.llBiaodi.setOnClickListener {
            // 标的
            ContractDetailActivity.launch(
                this,
                contractListBean,
                Constants.DETAIL_TYPE_BIAODI
            )
        }
        binding.llAttaches.setOnClickListener {
            //附件
            val webrootPath = Urls.getOesHrpHostBaseUrl()
            val attaches = getContractMainBean()?.attachList?.map {
                MoreAttachBean(
                    it.fileName,
                    it.fileType,
                    "$webrootPath${it.filePath}".replace("//", "/").replace(":/", "://"),
                    it.toPdf,
                    "$webrootPath${it.pdfPath}".replace("//", "/").replace(":/", "://")
                )
            }
            // When the main bean or its attachment list is missing, an empty list is still passed,
            // so the attachments screen opens with no entries.
            val attachList = ArrayList<MoreAttachBean>()
            attaches?.let {
                attachList.addAll(attaches)
            }
            MoreAttachActivity.launch(this, attachList)
        }

        binding.llZhengwen.setOnClickListener {
            //合同正文
            loadPdf()
        }

        // Each row is hidden by setting its parent container to GONE unless the matching flag is
        // exactly "1"; a null or any other value hides it. With no main bean, the layout's own
        // visibility is left as it is.
        getContractMainBean()?.let {
            val isShoukuan = "1" == it.contractRecPromise
            (binding.llShoukuan.parent as ViewGroup).visibility = if (isShoukuan) View.VISIBLE else View.GONE
            val isShoukuanInfo = "1" == it.contractRecDetailS
            (binding.llShoukuanInfo.parent as ViewGroup).visibility = if (isShoukuanInfo) View.VISIBLE else View.GONE
            val isZichan = "1" == it.contractDetailE
            (binding.llZichan.parent as ViewGroup).visibility = if (isZichan) View.VISIBLE else View.GONE
            val isFuwu = "1" == it.contractDetailS
            (binding.llFuwu.parent as ViewGroup).visibility = if (isFuwu) View.VISIBLE else View.GONE
            val isWeibao = "1" == it.contractDetailM
            (binding.llWeibao.parent as ViewGroup).visibility = if (isWeibao) View.VISIBLE else View.GONE
            val isFukuan = "1" == it.contractPromise
            (binding.llFukuan.parent as ViewGroup).visibility = if (isFukuan) View.VISIBLE else View.GONE
            val isBeijian = "1" == it.contractPart
            (binding.llBeijian.parent as ViewGroup).visibility = if (isBeijian) View.VISIBLE else View.GONE
            val isZhengwen = "1" == it.contractPdf
            (binding.llZhengwen.parent as ViewGroup).visibility = if (isZhengwen) View.VISIBLE else View.GONE
            val isAttach = "1" == it.contractAttach
            (binding.llAttaches.parent as ViewGroup).visibility = if (isAttach) View.VISIBLE else View.GONE
            val isBiaodi = "1" == it.contractDetailD
            (binding.llBiaodi.parent as ViewGroup).visibility = if (isBiaodi) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both beans go to loadContractPdf, and the main bean may be null. The callback shows the
     * dialog in onPreExecute and hides it again in onFinish.
     */
    private fun loadPdf() {
        mWebapi.loadContractPdf(contractListBean, getContractMainBean(),
            object : HttpRequestCallback<Response<JSONObject>>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    showProgress(true, "正在获取正文文件")
                }

                override fun onSuccess(result: Response<JSONObject>?) {
                    result?.let {
                        val context = this@ContractMoreActivity
                        // On status 0, the contractFile path is appended to the configured root
                        // URL and opened under the title "合同正文" plus the file name. Any other
                        // status shows the server's message as a toast.
                        if (it.status == 0) {
                            val contractFile = it.result.getString("contractFile")
                            FileUtils.openFile(
                                ServerConfig.buildInstance().fullRootUrl + contractFile,
                                context,
                                "合同正文${FileUtils.getFileName(contractFile)}"
                            )
                        } else {
                            ToastUtil.showToast(context, it.message)
                        }
                    }
                }

                // This only delegates to the base handler; no message is shown to the user here.
                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    super.onFailure(code, message, e)
                }

                override fun onFinish() {
                    super.onFinish()
                    showProgress(false, null)
                }
            })
    }

    /**
     * The bean is read from the Intent on every access. The !! throws if the activity was started
     * without it, so launch is the expected way in.
     */
    private val contractListBean: ContractListBean
        get() = intent.getParcelableExtra("tag_contract_bean")!!

    private fun getContractMainBean(): ContractMainBean? {
        return intent.getParcelableExtra(TAG_MORE_BEAN)
    }

    /**
     * On the first call, the dialog is built once and made non-cancelable. Later calls only change
     * its message and visibility.
     */
    fun showProgress(show: Boolean, msg: String?) {
        if (!isInitProgressDialog) initProgressDialog(false)
        if (show) {
            showProgressDialog(msg)
        } else {
            hideProgressDialog()
        }
    }

    private fun showProgressDialog(msg: String?) {
        progressDialog?.setMessage(msg)
        progressDialog?.show()
    }

    private fun initProgressDialog(isCancelable: Boolean) {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.setCancelable(isCancelable)
        isInitProgressDialog = true
    }

    /**
     * progressDialog is non-null here, because this is called only from showProgress, which
     * creates the dialog first.
     */
    private fun hideProgressDialog() {
        if (progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    companion object {

        const val TAG_MORE_BEAN = "tag_more_bean"

        /**
         * moreBean may be null. In that case the screen keeps the layout's default row visibility
         * and offers no attachments.
         */
        fun launch(context: Context, bean: ContractListBean, moreBean: ContractMainBean?) {
            val intent = Intent(context, ContractMoreActivity::class.java)
            intent.putExtra("tag_contract_bean", bean)
            intent.putExtra(TAG_MORE_BEAN, moreBean)
            context.startActivity(intent)
        }
    }
}
