/*
 * Hosts a Huawei scan-kit RemoteView inside the rim container and returns the first decoded code
 * to the caller under "simple_scanner_tag". The companion launch methods always start it for
 * result with request code 1001, passing a title and an int target. On every resume it asks for
 * the camera permission, and it closes the screen if the permission is refused. The activity
 * forwards its lifecycle steps to the scanning view. The input icon hands the target to
 * InputBarcodeActivity and then closes this screen.
 */
package com.welvitix.hightrack

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.luck.picture.lib.permissions.RxPermissions
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.base.framework.utils.StringUtils
import com.welvitix.hightrack.databinding.ActivityCheckSimpleScanBinding
import com.welvitix.libs.utils.ToastUtil

/**
 * Extra key for the caller's int target; getTarget reads it back as -1 when absent and forwards it
 * to InputBarcodeActivity.
 */
const val SIMPLE_SCANNER_TARGET_TAG = "simple_scanner_target_tag"

/**
 * 华为SDK的二维码扫码Activity
 *
 * 设置标题栏：
 * Intent intent = new Intent(context, CheckSimpleScanActivity.class);
 * intent.putExtra("simple_scanner_title_tag", "测试的标题");
 * startActivityForResult(intent, 1001);
 *
 * 再从：Intent data 中提取数据
 * String code = data.getStringExtra("simple_scanner_tag");
 *
 */
class CheckSimpleScanActivity : BaseMVVM2Activity<ActivityCheckSimpleScanBinding>(),
    OnResultCallback {

    /**
     * Falls back to the default title when the caller set no "simple_scanner_title_tag" extra.
     */
    override fun getActivityTitle(): String =
        intent.getStringExtra("simple_scanner_title_tag") ?: "扫码"

    /**
     * Assigned only in initView; the lifecycle overrides all dereference it, so they throw if they
     * run before initView assigns it.
     */
    private lateinit var remoteView: RemoteView

    private lateinit var rxPermission: RxPermissions

    companion object {

        @JvmStatic
        //打开扫码界面,使用默认标题,请求码固定为1001
        fun launch(activity: Activity, target: Int) {
            // Delegates to the three-argument overload with the default title.
            launch(activity, target, "扫码")
        }

        @JvmStatic
        //打开扫码界面,请求码固定为1001
        fun launch(activity: Activity, target: Int, title: String?) {
            val intent = Intent(activity, CheckSimpleScanActivity::class.java)
            // A null title is replaced by the default, so the title extra is always present.
            intent.putExtra("simple_scanner_title_tag", title ?: "扫码")
            intent.putExtra(SIMPLE_SCANNER_TARGET_TAG, target)
            // The caller gets the scanned code back in its own onActivityResult under request code
            // 1001.
            activity.startActivityForResult(intent, 1001)
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not once; the scanning view resumes only after the permission is
        // granted.
        rxPermission
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    remoteView.onResume()
                } else {
                    ToastUtil.showToast(this@CheckSimpleScanActivity, "拍照权限获取失败")
                    finish()
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // Each lifecycle step runs the activity's own handling first, then forwards the same step
        // to the scanning view.
        remoteView.onPause()
    }

    override fun onStart() {
        super.onStart()
        remoteView.onStart()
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
        // Any non-null data is relayed as RESULT_OK whatever the request or result code, and the
        // screen closes; null data keeps the scanner open.
        if (data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }


    override fun initView() {
        ImmersionBar.with(this).transparentBar().init()

        rxPermission = RxPermissions(this)


        binding.icInput.apply {
            isSelected = false
            setOnClickListener {
                // This screen finishes right after starting the manual-input screen.
                InputBarcodeActivity.launch(this@CheckSimpleScanActivity, getTarget())
                finish()
            }
        }



        // Accepts every scan format; onCreate gets no saved state, and the view fills the rim
        // container.
        remoteView = RemoteView.Builder().setContext(this).setFormat(HmsScan.ALL_SCAN_TYPE).build()
        remoteView.setOnResultCallback(this)
        remoteView.onCreate(null)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.rim.addView(remoteView, params)



        binding.icLight.run {
            isSelected = false
            setOnClickListener(View.OnClickListener {
                // Selection flips on each tap, starting unselected, to track the light toggled by
                // switchLight.
                isSelected = !isSelected
                remoteView.switchLight()
                isSelected
            })
        }

        binding.tvBack.setOnClickListener {
            finish()
        }


    }

    private fun getTarget(): Int {
        return intent.getIntExtra(SIMPLE_SCANNER_TARGET_TAG, -1)
    }

    override fun onResult(results: Array<HmsScan>) {
        val intent = Intent()
        // Only the first result is used; control characters are stripped before it is returned.
        intent.putExtra("simple_scanner_tag", StringUtils.removeControlChars(results[0].originalValue))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
