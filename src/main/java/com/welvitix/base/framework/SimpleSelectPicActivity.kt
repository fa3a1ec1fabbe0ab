/*
 * Lets the user pick one image from the gallery, reads a QR or DataMatrix code from it and returns
 * the code's text to the launching activity. initView opens the picker right away, and the
 * picker's answer arrives in onActivityResult, which passes the first chosen path to
 * processQrBitmap. That coroutine loads the bitmap and scans it off the main thread, shows the
 * image, then calls setRecoResult, which finishes the screen with or without a result. The
 * needQuit flag is set on every resume and cleared only when picker data comes back, so leaving
 * the picker without choosing closes this screen.
 */
package com.welvitix.base.framework

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.welvitix.base.framework.databinding.ActivitySelectQrBinding
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.libs.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @FileName: SimpleSelectPicActivity
 * @Description: 从手机图库中扫码
 */
class SimpleSelectPicActivity : BaseMVVM2Activity<ActivitySelectQrBinding>() {
    /**
     * Main-thread scope for the decode work; onResume cancels it when it closes the screen.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var needQuit = false

    override fun onResume() {
        super.onResume()
        // On the first resume needQuit is still false, so the screen stays while the picker opens;
        // if a later resume comes with no picker data, the user left the picker and the screen
        // closes.
        if (needQuit) {
            scope.cancel()
            finish()
        }
        needQuit = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CHOOSE_REQUEST matches forResult(CHOOSE_REQUEST) in initView. Android delivers a result
        // before onResume, so clearing needQuit here keeps the screen open while decoding.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            needQuit = false
            @Suppress("UNCHECKED_CAST")
            val selectList = data.getSerializableExtra("extra_result_media") as List<LocalMedia>
            if (selectList.isNotEmpty()) {
                processQrBitmap(selectList[0].path)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun processQrBitmap(path: String) {
        // Bitmap loading and scanning run on Dispatchers.IO, while the ImageView, toast and
        // progress updates run back on the scope's main dispatcher.
        scope.launch {
            var bitmap: Bitmap? = null
            withContext(Dispatchers.IO) {
                bitmap = BitmapFactory.decodeFile(path)
            }
            binding.ivQrImage.setImageBitmap(bitmap)
            var result: String? = ""
            withContext(Dispatchers.IO) {
                val setting = HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                    .setPhotoMode(true)
                    .create()
                val hmsScan = ScanUtil.decodeWithBitmap(
                    this@SimpleSelectPicActivity,
                    bitmap,
                    setting
                )
                // If several codes are found, only the first one's value is used; if none is
                // found, result stays empty.
                if (hmsScan?.isNotEmpty() == true) {
                    result = hmsScan[0].originalValue
                }
            }
            // A null value takes the same failure branch as an empty one.
            setRecoResult(result ?: "")
            binding.pbQrLoading.hide()
        }
    }

    private fun setRecoResult(result: String) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(this, "设置失败，未识别到二维码")
        } else {
            // The text goes back on this activity's own intent under simple_scanner_tag; on
            // failure setResult is never called, so the caller gets the default cancelled code.
            intent.putExtra("simple_scanner_tag", result)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun getActivityTitle(): String {
        return intent.getStringExtra("simple_scanner_title_tag") ?: "扫码"
    }

    override fun initView() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .compress(false)
            .maxSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(false)
            .previewImage(true)
            .imageSpanCount(3)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, title: String = "扫码") {
            val intent = Intent(activity, SimpleSelectPicActivity::class.java)
            intent.putExtra("simple_scanner_title_tag", title)
            // The caller reads the scan result in its onActivityResult under
            // SIMPLE_SCANNER_REQUEST_CODE.
            activity.startActivityForResult(intent, SIMPLE_SCANNER_REQUEST_CODE)
        }
    }
}
