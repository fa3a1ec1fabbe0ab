/*
 * Screen for an RFID inventory on the C72 device. Hardware scan keys start and stop reading
 * through RfidC72ViewModel, and LiveData observers copy the view model's recognized, unknown and
 * panying counts into the layout and the list adapter. The OK button saves recognized items
 * through the view model. Tapping the unknown-codes row opens another screen with those codes and
 * the check id, and that screen's result merges returned items into the recognized list and
 * replaces the unknown list.
 */
package com.welvitix.ft_rfid.c72

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvitix.base.framework.bean.EquipCheckDetail
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.ft_rfid.R
import com.welvitix.ft_rfid.adapter.RfidScanAdapter
import com.welvitix.ft_rfid.databinding.FtRfidFragmentInventoryBinding

import java.util.HashMap

@Route(path = "/ft_rfid/RfidC72Activity")
class RfidC72Activity : BaseMVVM2Activity<FtRfidFragmentInventoryBinding>(), View.OnClickListener {
    var soundMap: HashMap<Int, Int> = HashMap()
    private lateinit var soundPool: SoundPool
    private var am: AudioManager? = null
    private var volumnRatio = 0f
    private lateinit var viewModel: RfidC72ViewModel
    private lateinit var scanAdapter: RfidScanAdapter

    private var foregroundColorSpan: ForegroundColorSpan? = null
    private var sizeSpan: RelativeSizeSpan? = null

    override fun getActivityTitle(): String = "C72 设备扫描"

    override fun initView() {
        scanAdapter = RfidScanAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = scanAdapter
        binding.btnOk.setOnClickListener(this)
        binding.unknowLayout.setOnClickListener(this)


        viewModel = ViewModelProvider(this).get(RfidC72ViewModel::class.java)
        viewModel.init(this, intent)
        viewModel.recognizedDataSize.observe(this) {
            binding.tvRecognizedCount.text = "$it"
            // Relies on unknownDataSize already holding a value, and the !! throws otherwise. The
            // total is recomputed here and in the unknown observer, so it stays current whichever
            // count changes.
            binding.totalScanCount.text = (it + viewModel.unknownDataSize.value!!).toString()
            // The adapter receives the whole list again on every size change.
            scanAdapter.setData(viewModel.recognizedData)
        }
        viewModel.panyingCount.observe(this) {
            binding.panyingCount.text = "$it"
        }
        viewModel.unknownDataSize.observe(this) {
            binding.totalScanCount.text = (it + viewModel.recognizedDataSize.value!!).toString()
            updateUnknownText(it)
        }
        // Shows a progress dialog while the view model reports loading, and either null or false
        // hides it.
        viewModel.loading.observe(this) {
            if (it == true) {
                showProgressDialog("初始化中...")
            } else {
                hideProgressDialog()
            }
        }
        initSound()
    }

    /**
     * The row is shown only for a positive count. The prefix 未识别RFID码 followed by a space is nine
     * characters, so spans from index 8 cover the space and the count. For a count of 5 the string
     * has length 10 and the styled range is 8 to 10. Both span objects are created once and reused
     * on later updates.
     */
    private fun updateUnknownText(it: Int) {
        if (it > 0) {
            binding.unknowLayout.visibility = View.VISIBLE
            val spannableString = SpannableString("未识别RFID码 " + it)
            if (foregroundColorSpan == null) {
                foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextBlack))
            }
            if (sizeSpan == null) {
                sizeSpan = RelativeSizeSpan(1.5f)
            }
            spannableString.setSpan(
                foregroundColorSpan,
                8,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(sizeSpan, 8, spannableString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.unknownText.text = spannableString;
        } else {
            binding.unknowLayout.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.unknowLayout -> {
                AssetsInventoryImp.getInstance().startRfidUnknownActivity(
                    this,
                    ArrayList(viewModel.unknownData),
                    viewModel.checkId
                )
            }
            R.id.btn_ok -> {
                // Saving is refused when nothing has been recognized, and a short toast is shown
                // instead.
                if (viewModel.recognizedData.size == 0) {
                    Toast.makeText(this, "识别资产为空", Toast.LENGTH_SHORT).show()
                    return
                }
                viewModel.saveToDataBase(this)
            }
        }
    }

    // Scan trigger keys: 139, 280, 293
    @SuppressLint("MissingSuperCall")
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            if (event.repeatCount == 0) {
                viewModel.stopInventory()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Pressing a scan key starts reading once, and auto-repeat events while the key is held
        // are swallowed so readTag is not called again. Releasing the key stops the inventory in
        // onKeyUp, so each press gives one read session.
        if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            if (event.repeatCount == 0) {
                viewModel.readTag()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Loads the two beeps under keys 1 and 2 into a pool of up to ten streams.
     */
    private fun initSound() {
        soundPool = SoundPool.Builder().setMaxStreams(10).build()
        soundMap[1] = soundPool.load(this, R.raw.barcodebeep, 1)
        soundMap[2] = soundPool.load(this, R.raw.serror, 1)
        am = getSystemService(AUDIO_SERVICE) as AudioManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 12 with result code 123 is handled, and every other result is ignored.
        if (requestCode == 12 && resultCode == 123) {
            data?.let {
                val yingsData = it.getParcelableArrayListExtra<EquipCheckDetail>("yingDatas")
                val unknownData = it.getStringArrayListExtra("remainUnknowDatas")

                if (yingsData != null && yingsData.size > 0) {
                    // If panyingCount is null, the plus call is skipped and the value stays null.
                    viewModel.panyingCount.value = viewModel.panyingCount.value?.plus(yingsData.size)
                    // Returned items go to the front of the list. The list is changed before its
                    // size is set because the size observer passes recognizedData to the adapter.
                    viewModel.recognizedData.addAll(0, yingsData)
                    viewModel.recognizedDataSize.value = viewModel.recognizedData.size
                }
                if (unknownData != null) {
                    // Returned unknown codes replace the current ones instead of being appended,
                    // and a missing extra leaves them unchanged.
                    viewModel.unknownData.clear()
                    viewModel.unknownDataSize.value = unknownData.size
                    viewModel.unknownData.addAll(unknownData)
                }

            }


        }

    }
}
