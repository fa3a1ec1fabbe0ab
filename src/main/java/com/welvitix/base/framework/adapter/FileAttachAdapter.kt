/*
 * Lists DocPrev attachments, showing the file name, a type icon and an optional download label.
 * Taps on the label are forwarded to the listener given at construction.
 */
package com.welvitix.base.framework.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R
import com.welvitix.base.framework.bean.DocPrev

class FileAttachAdapter(
    val listener: OnClickListener? = null,
    val showDownload: Boolean = false
) :
    BaseQuickAdapter<DocPrev, BaseViewHolder>(R.layout.item_file_attach, emptyList()) {

    /**
     * Keys are lowercase extensions matched exactly against item.fileType. Any other value,
     * including a null one, falls back to the default icon.
     */
    val icons = mapOf(
        "xls" to R.drawable.ic_excel_attach,
        "xlsx" to R.drawable.ic_excel_attach,
        "pdf" to R.drawable.ic_pdf_attach,
        "ppt" to R.drawable.ic_ppt_attach,
        "pptx" to R.drawable.ic_ppt_attach,
        "txt" to R.drawable.ic_txt_attach,
        "doc" to R.drawable.ic_word_attach,
        "docx" to R.drawable.ic_word_attach,
    )

    override fun convert(helper: BaseViewHolder, item: DocPrev?) {
        item?.let {
            // A null fileName throws here, so callers must supply one.
            val fileName = item.fileName!!
            // When there is no slash, lastIndexOf gives -1, so the substring starts at 0 and keeps
            // the whole name.
            val name = fileName.substring(fileName.lastIndexOf("/") + 1)
            val type = name.substring(name.lastIndexOf(".") + 1)
            helper.setText(R.id.tv_file_name, name)
            helper.setImageResource(
                R.id.iv_file_type, icons[item.fileType] ?: R.drawable.ic_default_attach
            )
            val tvDownload = helper.getView<TextView>(R.id.tv_file_download)
            if (showDownload) tvDownload.visibility = View.VISIBLE else tvDownload.visibility =
                View.GONE
            // The click handler is attached even when the label is hidden. With no listener, the
            // tap does nothing.
            tvDownload.setOnClickListener { v ->
                listener?.onDownloadClick(item)
            }
        }
    }

    interface OnClickListener {
        fun onDownloadClick(item: DocPrev)
    }
}
