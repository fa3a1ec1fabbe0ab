/*
 * Opens a screen that lists the pages of a PDF through PdfViewAdapter. Callers start it with
 * launch, which passes the path and a title in the intent. The adapter is built in onCreate and
 * closed in onDestroy.
 */
package com.welvitix.base.framework.widget.pdfviewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvitix.base.framework.databinding.ActivityPdfViewerBinding

class VhPdfViewerActivity : AppCompatActivity() {
    companion object {
        private const val PDF_FILE_PATH = "pdf_file_path"
        private const val PDF_FILE_TITLE = "pdf_file_title"

        @JvmStatic
        fun launch(activity: Activity, path: String) {
            // The title is the text after the last "/", so "/docs/a.pdf" gives "a.pdf". With no
            // "/", lastIndexOf returns -1 and the whole path is used.
            val title = path.substring(path.lastIndexOf("/") + 1)
            launch(activity, path, title)
        }

        @JvmStatic
        fun launch(activity: Activity, path: String, title: String) {
            val intent = Intent(activity, VhPdfViewerActivity::class.java)
            intent.putExtra(PDF_FILE_PATH, path)
            intent.putExtra(PDF_FILE_TITLE, title)
            activity.startActivity(intent)
        }
    }

    /**
     * This is the same key string as PDF_FILE_PATH, so it reads the path written by launch.
     */
    private val pdfFilePathKey = "pdf_file_path"
    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var mAdapter: PdfViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    override fun onDestroy() {
        // Releases the renderer and its descriptor. mAdapter is always set in onCreate before this
        // can run.
        mAdapter.close()
        super.onDestroy()
    }

    private fun initView() {
        mAdapter = PdfViewAdapter(intent.getStringExtra(pdfFilePathKey).toString())
        binding.rvPdfList.adapter = mAdapter
        // Falls back to a fixed title when no title extra was passed.
        binding.tvTitle.text = intent.getStringExtra(PDF_FILE_TITLE) ?: "pdf查看"

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }
}
