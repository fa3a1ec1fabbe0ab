/*
 * Shows a contract's approval flow as a vertical list, with an empty view when there are no rows.
 * The controller reads the contract through getContractListBean and pushes rows through
 * updateData. updateData needs mAdapter, which is created in onViewCreated, and binding is set in
 * getLayoutView, so both must run before any data arrives.
 */
package com.welvitix.contractapproval.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.adapter.ContractFlowAdapter
import com.welvitix.contractapproval.bean.ContractFlowBean
import com.welvitix.contractapproval.bean.ContractListBean
import com.welvitix.contractapproval.controller.ContractFlowController
import com.welvitix.contractapproval.databinding.FragmentContractFlowBinding
import com.welvitix.contractapproval.utils.BrvahUtil

class ContractFlowFragment :
    BaseFragment<ContractFlowController.ContractFlowUi>(),
    ContractFlowController.ContractFlowUi {
    private var mCallback: ContractFlowController.ContractFlowCallBack? = null
    private lateinit var binding: FragmentContractFlowBinding
    private lateinit var mAdapter: ContractFlowAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mAdapter = ContractFlowAdapter()
        mAdapter.setEmptyView(BrvahUtil.getEmptyView(requireContext()))
        binding.rvRecyclerView.adapter = mAdapter
    }
    override fun getContractListBean(): ContractListBean? {
        // Null when there are no arguments or the tag_contract_bean key is absent.
        return arguments?.getParcelable("tag_contract_bean")
    }

    override fun updateData(dataList: List<ContractFlowBean>) {
        // Each call discards the previous rows rather than appending to them.
        mAdapter.setNewData(dataList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contract_flow
    }

    override fun getLayoutView(container: ViewGroup?): View {
        // The only place binding is set, and onViewCreated reads it.
        binding = FragmentContractFlowBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onInitView(content: View) {
    }

    override fun setCallback(callback: ContractFlowController.ContractFlowCallBack?) {
        this.mCallback = callback
    }

}
