/*
 * Runs a full-screen code scanner and hands the first decoded value back to the caller as an
 * activity result. launch starts it for a result with a title extra. initView builds a RemoteView
 * for all scan types inside the rim container and wires up the back, torch and picture-picking
 * buttons. Each lifecycle callback is forwarded to remoteView, and scanning resumes only after the
 * camera permission is granted. A result arrives either from onResult for a live scan or from
 * onActivityResult after the picture picker, and both paths set RESULT_OK and finish.
 */
package com.welvitix.base.framework

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.luck.picture.lib.permissions.RxPermissions
import com.welvitix.base.framework.R
import com.welvitix.base.framework.databinding.ActivityScannerSimpleBinding
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.base.framework.utils.SoundUtils
import com.welvitix.libs.utils.ToastUtil

/**
 * The caller compares this in its own onActivityResult to recognise the scanner's reply.
 */
const val SIMPLE_SCANNER_REQUEST_CODE = 1001
/**
 * Key of the extra that holds the scanned text in the result intent.
 */
const val SIMPLE_SCANNER_TAG = "simple_scanner_tag"
const val SIMPLE_SCANNER_TITLE_TAG = "simple_scanner_title_tag"

open class SimpleScannerActivity<T> : BaseMVVM2Activity<ActivityScannerSimpleBinding>(), OnResultCallback {

    private lateinit var remoteView: RemoteView
    /**
     * switchLight only toggles the torch, so this flag is the sole record that keeps the icon in
     * step with it.
     */
    private var lightIsOpen = false
    private lateinit var rxPermission: RxPermissions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()
        // Created here because onResume needs it on every resume.
        rxPermission = RxPermissions(this)
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            launch(activity, "扫码")
        }

        @JvmStatic
        fun launch(activity: Activity, title: String?) {
            val intent = Intent(activity, SimpleScannerActivity::class.java)
            // A null title is replaced with the default, so the fallback in getActivityTitle
            // applies only when the extra is absent.
            intent.putExtra(SIMPLE_SCANNER_TITLE_TAG, title ?: "扫码")
            activity.startActivityForResult(intent, SIMPLE_SCANNER_REQUEST_CODE)
        }
    }

    override fun getActivityTitle(): String {
        return intent.getStringExtra(SIMPLE_SCANNER_TITLE_TAG) ?: "扫码"
    }

    override fun initView() {
        binding.scannerTitle.text = intent.getStringExtra(SIMPLE_SCANNER_TITLE_TAG)
        val params = RemoteView.Builder().setContext(this).setFormat(HmsScan.ALL_SCAN_TYPE).build()
        remoteView = params
        remoteView.setOnResultCallback(this)
        // Must run before the onStart, onResume and later calls that are forwarded to remoteView.
        remoteView.onCreate(null)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        binding.rim.addView(remoteView, layoutParams)
        binding.llScanerBack.setOnClickListener {
            finish()
        }
        binding.llScanerLight.setOnClickListener {
            // The flag is flipped first so updateLightState picks the icon for the new state.
            lightIsOpen = !lightIsOpen
            updateLightState()
        }
        binding.llChoose.setOnClickListener {
            // The picker's reply comes back through onActivityResult below.
            SimpleSelectPicActivity.launch(this)
        }
    }

    open fun updateLightState() {
        remoteView.switchLight()
        if (lightIsOpen) {
            binding.tvScanerLightIcon.setBackgroundResource(R.drawable.ic_light_on)
        } else {
            binding.tvScanerLightIcon.setBackgroundResource(R.drawable.ic_light_off)
        }
    }

    override fun onStart() {
        super.onStart()
        remoteView.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Asked on every resume. A denial shows a toast and closes the scanner, so remoteView is
        // resumed only with the permission granted.
        rxPermission.request(Manifest.permission.CAMERA).subscribe {
            if (it) {
                remoteView.onResume()
            } else {
                ToastUtil.showToast(this, "拍照权限获取失败")
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null data is passed through as RESULT_OK, whatever the request code or the
        // result code.
        if (data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /*
     识别码返回参数为结果数组，调用结果数组对象来获取扫描结果
     */
    override fun onResult(result: Array<HmsScan>?) {
        // The sound plays on every callback, including an empty or null result.
        SoundUtils.playSound(1);
        // Only the first entry is used. An empty array or a blank value leaves the scanner open so
        // it keeps scanning.
        if (result != null && result.isNotEmpty() && !TextUtils.isEmpty(result?.get(0)?.originalValue)) {
            val intent = Intent()
            intent.putExtra(SIMPLE_SCANNER_TAG, result.get(0)?.originalValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
