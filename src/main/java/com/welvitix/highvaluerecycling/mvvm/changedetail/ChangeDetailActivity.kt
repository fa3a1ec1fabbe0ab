/*
 * Shows the change-record detail list for the adviceChargeId passed in the launching Intent.
 * launch stores the id as an extra. initView sets up the RecyclerView and adapter, subscribes to
 * the ViewModel's resource LiveData, then reads the id back and asks the ViewModel to load. The
 * observer turns each Resource status into progress dialog, toast and adapter updates.
 */
package com.welvitix.highvaluerecycling.mvvm.changedetail

import android.content.Context
import android.content.Intent
import com.welvitix.base.framework.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvitix.base.framework.network.Status
import com.welvitix.highvaluerecycling.databinding.FtHighvalueActivityChangeDetailBinding
import com.welvitix.libs.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class ChangeDetailActivity : Hilt_ChangeDetailActivity<FtHighvalueActivityChangeDetailBinding>() {

    private val viewModel: ChangeDetailViewModel by viewModels()
    private lateinit var adapter: ChangeDetailAdapter

    companion object {
        /**
         * The extra key here must stay identical to the one initView reads back.
         */
        fun launch(context: Context, adviceChargeId: String) {
            val intent = Intent(context, ChangeDetailActivity::class.java)
            intent.putExtra("adviceChargeId", adviceChargeId)
            context.startActivity(intent)
        }
    }

    override fun getActivityTitle(): String {
        return "变更记录详情"
    }

    override fun initView() {
        adapter = ChangeDetailAdapter(ArrayList())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter


        // The observer is registered before the load call, so the first result posted by
        // loadChangeDetail reaches it; delivery stops once the Activity is destroyed.
        viewModel.resource.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog(it.message)
                Status.SUCCESS -> {
                    hideProgressDialog()
                    // only a loaded but empty list is reported
                    if (it.data?.isEmpty() == true) {
                        ToastUtil.showToast(this, it.message)
                    }
                    adapter.addData(it.data)
                }

                Status.ERROR -> {
                    ToastUtil.showToast(this, it.message)
                    hideProgressDialog()
                }
            }
        }

        val adviceChargeId = intent.getStringExtra("adviceChargeId")
        // Without an id nothing is loaded, so the list stays empty.
        if (adviceChargeId == null) {
            ToastUtil.showToast(this, "adviceChargeId 为空")
            return
        }
        viewModel.loadChangeDetail(adviceChargeId)
    }
}
