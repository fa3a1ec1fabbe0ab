/*
 * Shows a list of LocalMedia items in a swipeable pager with an "n/total" counter, and lets the
 * user save the current picture to the album. Callers use launch, which puts the start position
 * and the list into the intent. onCreate reads both back, fills the adapter and then jumps to the
 * position. The download button asks for storage permissions before any saving starts.
 */
package com.welvitix.base.framework

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.welvitix.base.framework.databinding.ActivitySimplePicturePreviewBinding
import com.welvitix.base.framework.permission.PermissionInterceptor
import com.welvitix.base.framework.utils.FileUtils
import com.welvitix.libs.utils.ToastUtil

const val PREVIEW_POSITION = "preview_position"
const val PREVIEW_DATAS = "preview_datas"

class SimplePicturePreviewActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity, position: Int, localMedias: List<LocalMedia>) {
            // Copies the list into an ArrayList so the overload below can put it into the intent
            // extra.
            launch(activity, position, ArrayList(localMedias))
        }

        @JvmStatic
        fun launch(activity: Activity, position: Int, localMedias: ArrayList<LocalMedia>) {
            val intent = Intent(activity, SimplePicturePreviewActivity::class.java).apply {
                putExtra(PREVIEW_POSITION, position)
                putExtra(PREVIEW_DATAS, localMedias)
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var mPagerAdapter: PreviewPagerAdapter
    private lateinit var binding: ActivitySimplePicturePreviewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimplePicturePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bar = ImmersionBar.with(this)
        bar.apply {
            titleBar(binding.llTop)
            init()
        }
        mPagerAdapter = PreviewPagerAdapter()
        binding.viewpager.adapter = mPagerAdapter
        // The counter is 1-based over the adapter's item count: selecting position 2 of 5 items
        // shows "3/5".
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.count.text = "${position + 1}/${mPagerAdapter.itemCount}"
            }
        })
        binding.tvBack.setOnClickListener {
            onBackPressed()
        }
        mPagerAdapter.setNewData(getLocalMedias())
        // Without the flag the page would scroll there visibly. A missing position extra falls
        // back to page 0.
        binding.viewpager.setCurrentItem(getPosition(), false)

        binding.tvDownloadPic.setOnClickListener {
            // Passes the item at the pager's current index. A null item is ignored by downloadPic.
            downloadPic(mPagerAdapter.getItem(binding.viewpager.currentItem))
        }
    }

    private fun downloadPic(item: LocalMedia?) {
        // A null item returns before any permission request is made.
        item ?: return
        XXPermissions.with(this)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(OnPermissionCallback { permissions, allGranted ->
                if (allGranted) {
                    // Runs only when every requested permission is granted, and saves from the
                    // item's path.
                    FileUtils.downloadImageToAlbum(this, item.path)
                } else {
                    ToastUtil.showToast(this, "获取存储权限失败")
                }
            })
    }

    private fun getLocalMedias(): ArrayList<LocalMedia>? {
        // Returns null when the intent carries no list.
        return intent.getParcelableArrayListExtra(PREVIEW_DATAS)
    }

    private fun getPosition(): Int {
        return intent.getIntExtra(PREVIEW_POSITION, 0)
    }

}
