/*
 * Runs the RFID inventory screen: RfidD730ViewModel holds the recognized and unknown tag data, and
 * this activity observes its LiveData counts to update labels, the list and the start/stop
 * buttons. Pressing the hardware trigger key starts inventory and releasing it stops inventory.
 * Tapping the unknown-tags row opens a separate screen. That screen's result is merged back into
 * the view model's lists and counts in onActivityResult.
 */
package com.welvitix.ft_rfid.d730

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvitix.base.framework.bean.EquipCheckDetail
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.ft_rfid.R
import com.welvitix.ft_rfid.adapter.RfidScanAdapter
import com.welvitix.ft_rfid.databinding.FtRfidFragmentInventoryBinding

@Route(path = "/ft_rfid/RfidD730Activity")
class RfidD730Activity : BaseMVVM2Activity<FtRfidFragmentInventoryBinding>(), View.OnClickListener {

    /**
     * Both spans are created on first use in updateUnknownText and reused on every later update.
     */
    private var sizeSpan: RelativeSizeSpan? = null
    private var foregroundColorSpan: ForegroundColorSpan? = null

    private lateinit var viewModel: RfidD730ViewModel

    private lateinit var scanAdapter: RfidScanAdapter

    override fun getActivityTitle(): String {
        return "设备扫描"
    }

    override fun initView() {
        scanAdapter = RfidScanAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = scanAdapter
        binding.btnOk.setOnClickListener(this)
        binding.unknowLayout.setOnClickListener(this)
        viewModel = ViewModelProvider(this)[RfidD730ViewModel::class.java]
        viewModel.init(this, intent)
        // The total is recomputed from whichever count changes, using the other count's current
        // value or 0. For example, recognized 5 with no unknown value yet shows 5; a later unknown
        // value of 3 shows 8.
        viewModel.recognizedDataSize.observe(this) {
            binding.tvRecognizedCount.text = it.toString()
            binding.totalScanCount.text = (it+(viewModel.unknownDataSize.value?:0)).toString()
            // The adapter gets the whole recognized list again, so the list refreshes only when
            // recognizedDataSize is posted.
            scanAdapter.setData(viewModel.recognizedData)
        }
        viewModel.panyingCount.observe(this) {
            binding.panyingCount.text = it.toString()
        }
        viewModel.unknownDataSize.observe(this) {
            binding.totalScanCount.text = (it+(viewModel.recognizedDataSize.value?:0)).toString()
            updateUnknownText(it)
        }
        viewModel.loading.observe(this) { loading ->
            if (loading == true) showProgressDialog("初始化中...") else hideProgressDialog()
            updateScanButtonState()
        }
        viewModel.inventoryRunning.observe(this) {
            updateScanButtonState()
        }
        viewModel.debugEpcDialogMsg.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                AlertUtils.showEnsureDialogOneButton(this, msg) { _, _ -> }
            }
        }
        // Sets the buttons before any LiveData value arrives; with both values null, the start
        // button shows and is enabled.
        updateScanButtonState()
    }

    /**
     * A null LiveData value counts as false. While scanning, only the stop button and hint show.
     * Otherwise the start button shows and is disabled during loading.
     */
    private fun updateScanButtonState() {
        val loading = viewModel.loading.value == true
        val scanning = viewModel.inventoryRunning.value == true
        if (scanning) {
            binding.btnStartScan.visibility = View.GONE
            binding.btnStopScan.visibility = View.VISIBLE
            binding.btnStopScan.isEnabled = true
            binding.tvScanStatusHint.visibility = View.VISIBLE
        } else {
            binding.btnStartScan.visibility = View.VISIBLE
            binding.btnStopScan.visibility = View.GONE
            binding.tvScanStatusHint.visibility = View.GONE
            binding.btnStartScan.isEnabled = !loading
        }
    }

    private fun updateUnknownText(unknownSize: Int) {
        if (unknownSize > 0) {
            binding.unknowLayout.visibility = View.VISIBLE
            val unknownStr = "未识别RFID码 $unknownSize"
            val spannableString = SpannableString(unknownStr)
            if (foregroundColorSpan == null) {
                foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextBlack))
            }
            if (sizeSpan == null) {
                sizeSpan = RelativeSizeSpan(1.5f)
            }
            // Index 8 is the space after the fixed prefix, so both spans cover the space and the
            // count digits. For 12, the string length is 11 and the spans cover 8 to 11.
            spannableString.setSpan(
                foregroundColorSpan,
                8,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                sizeSpan,
                8,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.unknownText.text = spannableString
        } else {
            binding.unknowLayout.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.unknowLayout -> {
                // Passes a copy of unknownData, so the next screen does not share the view model's
                // list.
                AssetsInventoryImp.getInstance()
                    .startRfidUnknownActivity(
                        this,
                        ArrayList(viewModel.unknownData),
                        viewModel.checkId
                    )
            }

            R.id.btn_ok -> {
                // Saving runs only when at least one asset was recognized; otherwise a toast is
                // shown.
                if (viewModel.recognizedData.size == 0) {
                    Toast.makeText(this, "识别资产为空", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.saveToDataBase(this)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.d("RfidD730Activity", "onKeyDown: keyCode = $keyCode")

        if (isScanTriggerKey(keyCode)) {
            // Key repeats while the key is held do not restart inventory, but they are still
            // consumed by returning true.
            if (event.repeatCount == 0) {
                //开始盘点
                viewModel.startInventory()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (isScanTriggerKey(keyCode)) {
            //停止盘点
            viewModel.stopInventory()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Merges data only for request code 12 with result code 123; other results are ignored.
        if (requestCode == 12 && resultCode == 123) {
            if (data != null) {
                val yingDatas: ArrayList<EquipCheckDetail>? =
                    data.getParcelableArrayListExtra<EquipCheckDetail>("yingDatas")

                val remainUnknowDatas: ArrayList<String>? =
                    data.getStringArrayListExtra("remainUnknowDatas")

                if (yingDatas!=null&&yingDatas.size>0) {
                    // Adds the returned count to panyingCount; if that value is null, it stays
                    // null. Returned items are put at the front of the list. For example, panying
                    // 2 and recognized 10 with 3 returned become 5 and 13.
                    viewModel.panyingCount.value = viewModel.panyingCount.value?.plus(yingDatas!!.size)
                    viewModel.recognizedData.addAll(0,yingDatas)
                   viewModel.recognizedDataSize.value=viewModel.recognizedData.size
                }
                // The returned list replaces unknownData. If it is empty, the size becomes 0 and
                // updateUnknownText hides the row. If the extra is null, the unknown data is left
                // as it was.
                if (remainUnknowDatas!=null) {
                    viewModel.unknownData.clear()
                    viewModel.unknownDataSize.value=remainUnknowDatas.size
                    viewModel.unknownData.addAll(remainUnknowDatas)
                }

            }
        }

    }

    /**
     * 判断是否为手持设备扫码触发键。
     */
    private fun isScanTriggerKey(keyCode: Int): Boolean {
        // Only key code 142 counts as the trigger, for both key down and key up.
        return keyCode==142
    }
}
