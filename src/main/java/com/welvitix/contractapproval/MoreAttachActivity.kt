/*
 * Receives a list of attachments through its intent and adds one simple text row per attachment
 * directly to the root layout, with no adapter. launch is the entry point: it puts the list under
 * TAG_ATTACH_LIST, which onCreate reads back. Each row's click picks a path and hands it, together
 * with the file name, to FileUtils.openFile.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvitix.base.framework.utils.FileUtils
import com.welvitix.contractapproval.bean.MoreAttachBean
import com.welvitix.contractapproval.databinding.ActivityMoreAttachBinding

/**
 * The contract's original and other attachments, one row each. Tapping a row opens the file:
 * its PDF copy where the server made one (toPdf "1"), otherwise the file itself.
 */
class MoreAttachActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMoreAttachBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreAttachBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "合同正本及其他附件"
        // A missing extra gives an empty list, so the screen opens with no rows instead of
        // failing.
        val attaches = intent.getParcelableArrayListExtra<MoreAttachBean>(TAG_ATTACH_LIST) ?: arrayListOf()
        for (attach in attaches) {
            // The row is inflated with the root as parent but not attached, so it gets the root's
            // layout params and is added by addView below.
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.root, false) as TextView
            row.text = attach.fileName
            row.setOnClickListener {
                // Only the exact text "1" selects pdfPath. Null or any other value opens filePath.
                val path = if ("1" == attach.toPdf) attach.pdfPath else attach.filePath
                FileUtils.openFile(path, this, attach.fileName)
            }
            binding.root.addView(row)
        }
    }

    companion object {
        const val TAG_ATTACH_LIST = "tag_attach_list"

        fun launch(context: Context, attachList: ArrayList<MoreAttachBean>) {
            val intent = Intent(context, MoreAttachActivity::class.java)
            intent.putParcelableArrayListExtra(TAG_ATTACH_LIST, attachList)
            context.startActivity(intent)
        }
    }
}
