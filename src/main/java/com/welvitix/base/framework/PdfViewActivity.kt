/*
 * Shows a remote PDF in a paged viewer. A caller starts it through launch, which puts the URL and
 * title into the intent. onCreate reads them and builds a RemotePDFViewPager with this activity as
 * its download listener. The listener callbacks then report progress, show an error dialog that
 * closes the screen, or on success swap the placeholder view for the pager.
 */
package com.welvitix.base.framework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welvitix.base.framework.databinding.ActivityPdfViewBinding
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.libs.utils.ToastUtil
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile

class PdfViewActivity : AppCompatActivity(), DownloadFile.Listener  {

    private lateinit var remotePdfViewPager: RemotePDFViewPager
    private lateinit var pdfAdapter: PDFPagerAdapter
    private lateinit var url: String

    private lateinit var binding : ActivityPdfViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPdfViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        url = intent.getStringExtra(TAG).toString()

        binding.pdfToolbar.title = intent.getStringExtra(TAG_TITLE)
        binding.pdfToolbar.setNavigationOnClickListener {onBackPressed()}

        // The second `this` registers the activity as the DownloadFile.Listener, so the three
        // callbacks below receive this pager's download results.
        remotePdfViewPager = RemotePDFViewPager(this, url, this)
    }

    /**
     * The pager takes the placeholder's layout params before the placeholder is removed, so it
     * fills the same space in pdfRoot.
     */
    override fun onSuccess(url: String?, destinationPath: String?) {
        pdfAdapter = PDFPagerAdapter(this, destinationPath)
        remotePdfViewPager.adapter = pdfAdapter
        remotePdfViewPager.layoutParams = binding.holder.layoutParams
        binding.pdfRoot.removeView(binding.holder)
        binding.pdfRoot.addView(remotePdfViewPager)

        ToastUtil.showToast(this, "左右滑动查看", Toast.LENGTH_LONG)
    }

    override fun onFailure(e: Exception?) {
        AlertUtils.showEnsureDialogOneButton(this, "加载失败") { _, _ ->
            onBackPressed()
        }
    }

    override fun onProgressUpdate(progress: Int, total: Int) {
        // Converts to a whole percentage, for example 512 of 2048 gives 51200/2048 = 25.
        binding.progressView.setProgress(progress*100/total)
    }

    override fun onDestroy() {
        super.onDestroy()
        // pdfAdapter is assigned only in onSuccess, so this guard skips close when the download
        // failed or the screen was left before it finished.
        if(this::pdfAdapter.isInitialized) pdfAdapter.close()
    }

    companion object{
        /**
         * Intent extra keys, shared by launch and onCreate.
         */
        val TAG = "url"
        val TAG_TITLE = "title"

        // Uses the last path segment of the URL as the title
        fun launch(activity: Activity, url: String) {
            // For "files/manual.pdf" the title is "manual.pdf", and a URL with no slash gives
            // index -1+1 = 0, so the whole string is used.
            var title = url.substring(url.lastIndexOf("/")+1)
            launch(activity, url, title)
        }

        fun launch(activity: Activity, url: String, title: String) {
            val intent = Intent(activity, PdfViewActivity::class.java)
            intent.putExtra(TAG, url)
            intent.putExtra(TAG_TITLE, title)
            activity.startActivity(intent)
        }
    }
}
