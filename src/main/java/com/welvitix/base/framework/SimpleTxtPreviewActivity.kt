/*
 * Shows the contents of a text file on its own screen. launch puts the path and title in the
 * intent, and onCreate shows the title and starts loadFile. loadFile reads the file on an IO
 * thread, then hides the progress bar and shows the text on the main thread. A missing file leaves
 * the content empty.
 */
package com.welvitix.base.framework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welvitix.base.framework.databinding.ActivityTxtPreviewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * @FileName: SimpleTxtPreviewActivity
 * @Description: txt预览
 */
class SimpleTxtPreviewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTxtPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTxtPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.tvTitle.text = intent.getStringExtra(TXT_FILE_TITLE) ?: "文件内容"
        loadFile()
    }

    private fun loadFile() {
        GlobalScope.launch(Dispatchers.Main) {
            val stringBuffer = StringBuilder()
            withContext(Dispatchers.IO) {
                val file = File(intent.getStringExtra(TXT_FILE_PATH))
                if (file.exists()) {
                    // InputStreamReader is built without a charset, so the bytes are read with the
                    // platform default charset.
                    val read = BufferedReader(InputStreamReader(FileInputStream(file)))
                    var line: String?
                    while (null != read.readLine().also { line = it }) {
                        // Each line, the last one included, gets a CRLF after it, so the shown
                        // text always ends with one; a file with lines a and b becomes a, CRLF, b,
                        // CRLF.
                        stringBuffer.append(line).append("\r\n")
                    }
                    read.close()
                }
            }
            binding.pbProgress.visibility = View.GONE
            binding.tvContent.text = stringBuffer.toString()
        }
    }

    companion object {
        private const val TXT_FILE_PATH = "pdf_file_path"
        private const val TXT_FILE_TITLE = "pdf_file_title"

        @JvmStatic
        fun launch(activity: Activity, path: String) {
            // The title is the part after the last slash, so /sdcard/docs/notes.txt gives
            // notes.txt; with no slash, lastIndexOf returns -1, the start index becomes 0 and the
            // whole path is used.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            launch(activity, path, fileName)
        }

        @JvmStatic
        fun launch(activity: Activity, path: String, title: String) {
            val intent = Intent(activity, SimpleTxtPreviewActivity::class.java)
            intent.putExtra(TXT_FILE_PATH, path)
            intent.putExtra(TXT_FILE_TITLE, title)
            activity.startActivity(intent)
        }
    }
}
