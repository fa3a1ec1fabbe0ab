/*
 * Shows one kind of contract detail as a paged list. The detail type from the fragment arguments
 * picks the adapter, and the count label above the list is rebuilt after every data change. The
 * controller drives the list through the ContractDetailUi methods. Pull-to-refresh calls the
 * stored callback with loadData(false) and load-more calls it with loadData(true). binding is set
 * in getLayoutView and the adapter and span in onViewCreated, so data pushes and count refreshes
 * only work after both have run.
 */
package com.welvitix.contractapproval.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.base.framework.utils.Utils
import com.welvitix.contractapproval.Constants
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.adapter.ContractDetailBiaodiAdapter
import com.welvitix.contractapproval.adapter.ContractDetailFukuanAdapter
import com.welvitix.contractapproval.adapter.ContractDetailFuwuWeibaoAdapter
import com.welvitix.contractapproval.adapter.ContractDetailPeijianAdapter
import com.welvitix.contractapproval.adapter.ContractDetailShouKuanAdapter
import com.welvitix.contractapproval.adapter.ContractDetailShouKuanInfoAdapter
import com.welvitix.contractapproval.adapter.ContractDetailZichanAdapter
import com.welvitix.contractapproval.bean.ContractDetailCommon
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractDetailController
import com.welvitix.contractapproval.databinding.FragmentContractDetailBinding
import com.welvitix.contractapproval.utils.BrvahUtil
import com.welvitix.libs.view.SimpleItemDecoration

class ContractDetailFragment :
    BaseFragment<ContractDetailController.ContractDetailUi>(),
    ContractDetailController.ContractDetailUi {
    private var mCallback: ContractDetailController.ContractDetailCallBack? = null
    private lateinit var binding: FragmentContractDetailBinding
    private lateinit var mAdapterCommon: BaseQuickAdapter<ContractDetailCommon, BaseViewHolder>
    private lateinit var countSpan: ForegroundColorSpan
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is cleared as soon as loadData(false) is requested, so it does not wait for
        // the data; with no callback set, a pull only clears the spinner.
        binding.srRefreshLayout.setOnRefreshListener {
            mCallback?.loadData(false)
            binding.srRefreshLayout.isRefreshing = false
        }
        binding.rvRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // weibao and fuwu share one adapter, and any other value, including a null detail type,
        // falls back to the Zichan adapter.
        mAdapterCommon = when (detailType) {
            Constants.DETAIL_TYPE_BEIJIAN -> ContractDetailPeijianAdapter()
            Constants.DETAIL_TYPE_WEIBAO, Constants.DETAIL_TYPE_FUWU -> ContractDetailFuwuWeibaoAdapter()
            Constants.DETAIL_TYPE_ZICHAN -> ContractDetailZichanAdapter()
            Constants.DETAIL_TYPE_BIAODI -> ContractDetailBiaodiAdapter()
            Constants.DETAIL_TYPE_FUKUAN -> ContractDetailFukuanAdapter()
            Constants.DETAIL_TYPE_SHOUKUAN -> ContractDetailShouKuanAdapter()
            Constants.DETAIL_TYPE_SHOUKUAN_INFO -> ContractDetailShouKuanInfoAdapter()
            else -> ContractDetailZichanAdapter()
        }
        mAdapterCommon.setEmptyView(BrvahUtil.getEmptyView(requireContext()))
        binding.rvRecyclerView.addItemDecoration(SimpleItemDecoration(0,Utils.dip2px(mActivity,10f),0,0,0))
        binding.rvRecyclerView.adapter = mAdapterCommon
        // addListData appends the requested page and calls loadMoreComplete, while loadMoreEnd
        // marks that no pages are left.
        mAdapterCommon.setOnLoadMoreListener({
                                                 mCallback?.loadData(true)
                                             },binding.rvRecyclerView)
        // Must exist before refreshCountView runs, because that method applies this span on every
        // call.
        countSpan = ForegroundColorSpan(requireActivity().resources.getColor(R.color.colorPrimary))
        refreshCountView()
    }

    private fun refreshCountView() {
        val type = detailType
        // Shows one less than the adapter's item count when it is positive, else 0: with type 资产
        // and itemCount 6 the text is 资产：5 条. A null type prints as null both here and in the
        // length below, so the offsets still match.
        val s = "${type}：${if (mAdapterCommon.itemCount > 0) mAdapterCommon.itemCount - 1 else 0} 条"
        val length = (type + "：").length
        val spannable = SpannableString(s)
        // Colours from just after the colon up to, but not including, the last character: in 资产：5
        // 条 (length 6) that is indices 3 to 5, the number and the space.
        spannable.setSpan(countSpan,length,s.length - 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvCountView.text = spannable
    }

    /**
     * Null when there are no arguments or the key is absent.
     */
    override val contractListBean: ContractListBean?
        get() = arguments?.getParcelable("tag_contract_bean")
    override val detailType: String?
        get() = arguments?.getString("detail_type")

    override fun addListData(result: List<ContractDetailCommon>?) {
        // A null page is added as an empty list, so loading still completes and the count is
        // redrawn.
        mAdapterCommon.addData(result ?: emptyList())
        mAdapterCommon.loadMoreComplete()
        refreshCountView()
    }

    override fun setNewData(result: List<ContractDetailCommon>?) {
        // Replaces every row, so the count label restarts from the new data.
        mAdapterCommon.setNewData(result ?: emptyList())
        refreshCountView()
    }

    override fun loadMoreEnd() {
        mAdapterCommon.loadMoreEnd()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_detail
    }

    override fun getLayoutView(container: ViewGroup?): View {
        // binding is assigned only here, and onViewCreated and refreshCountView read it, so this
        // must run first.
        binding = FragmentContractDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
    override fun onInitView(content: View) {
    }

    override fun setCallback(callback: ContractDetailController.ContractDetailCallBack?) {
        this.mCallback = callback
    }

}
