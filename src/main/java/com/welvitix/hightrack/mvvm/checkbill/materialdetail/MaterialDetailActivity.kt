/*
 * Shows the detail rows of a check bill in a list, reading them from the
 * CheckBillDetailNew2ViewModel instance that CheckBillDetailNew2Activity already holds. The two
 * screens therefore share one detailsResource LiveData. initArgs reads the extra that launch puts
 * in the intent. initView then fetches the shared view model, fills the adapter from its current
 * value, and observes it for later loading, success and error states.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.welvitix.base.framework.network.Status
import com.welvitix.hightrack.databinding.FtHightrackActivityMaterialDetailBinding
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2Activity
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel
import com.welvitix.libs.utils.ToastUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class MaterialDetailActivity : Hilt_MaterialDetailActivity<FtHightrackActivityMaterialDetailBinding>() {

    companion object {
        /**
         * Pass the detail id under the "detailId" key, because initArgs reads that same key.
         */
        fun launch(context: Context, detailId: String) {
            val intent = Intent(context, MaterialDetailActivity::class.java)
            intent.putExtra("detailId", detailId)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var adapter: MaterialDetailAdapter

    override fun getActivityTitle(): String {
        return "物资明细"
    }

    private lateinit var detailId: String
    private lateinit var parentShareViewModel: CheckBillDetailNew2ViewModel
    override fun initArgs() {
        // A missing extra becomes an empty string, so detailId is always initialised.
        detailId = intent.getStringExtra("detailId") ?: ""

    }

    override fun initView() {
        // Keying the provider on the parent's ViewModelStoreOwner returns the parent's existing
        // view model rather than creating one scoped to this activity. The parent must have set
        // that owner before this screen starts.
        parentShareViewModel =
            ViewModelProvider(
                CheckBillDetailNew2Activity.viewModelStoreOwner!!
            )[CheckBillDetailNew2ViewModel::class.java]
        // This call must come after the assignment above, because initRecyclerView reads
        // parentShareViewModel.
        initRecyclerView()
        // LiveData also delivers the current value when observation starts, so a SUCCESS value
        // already present is passed to setData a second time here.
        parentShareViewModel.detailsResource.observe(this@MaterialDetailActivity) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    showProgressDialog(resource.message)
                }

                Status.SUCCESS -> {
                    hideProgressDialog()
                    val data = resource.data
                    adapter.setData(data!!)
                }

                Status.ERROR -> {
                    hideProgressDialog()
                    ToastUtil.showToast(
                        this@MaterialDetailActivity,
                        resource.message
                    )
                }

                else -> {}
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.adapter = adapter
        // This requires the shared resource to already hold a non-null value with non-null data
        // when the screen opens.
        val resource = parentShareViewModel.detailsResource.value
        adapter.setData(resource!!.data!!)
    }
}
