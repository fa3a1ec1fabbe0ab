/*
 * Shows a PDF as a list with one zoomable image per page. The constructor opens a file descriptor
 * for the path and builds a PdfRenderer. It measures the first page to fix one bitmap size for
 * every page, then fills the list with page indices. Each bind opens the page at the row's
 * position, draws it into a new bitmap and closes it again. The owner calls close() when done;
 * binds after that draw nothing.
 */
package com.welvitix.base.framework.widget.pdfviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.R
import com.welvitix.base.framework.utils.FileUtils
import com.welvitix.libs.utils.ToastUtil
import java.io.File
import java.io.IOException
import java.net.URI

class PdfViewAdapter(var filePath: String) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_pdf_viewer, emptyList()) {
    /**
     * These default sizes apply only until the first page has been measured.
     */
    private var params = PdfRendererParams()
    var pdfFile = File(filePath)
    private var pdfRender: PdfRenderer? = null

    init {
        try {
            // On IOException the file at the path is deleted and a toast is shown. The renderer
            // stays null, so the list ends up empty.
            pdfRender = PdfRenderer(getSeekableFileDescriptor(filePath))
        } catch (e: IOException) {
            // PDF 文件可能损坏或被修改，删除文件
            FileUtils.removeFile(filePath)
            ToastUtil.showToast(BaseApplication.getAppContext(), "文件打开失败，请稍后重试")
        }

        pdfRender?.let {
            params = extractPdfParamsFromFirstPage(it)
        }

        // Rows are created only when the file exists and the renderer opened. For example, three
        // pages give the data [0, 1, 2].
        if (pdfFile.exists() && pdfRender != null) {
            val pageCount = pdfRender!!.pageCount
            setNewData((0 until pageCount).toList())
        } else {
            // 文件不存在或无法打开，显示空列表
            setNewData(emptyList())
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // The row position is used as the page index, which matches the data because the data runs
        // from 0 until pageCount.
        val pos = helper.adapterPosition
        // 添加空指针保护
        val currentPdfRender = pdfRender ?: return
        val pdfPage = getPDFPage(currentPdfRender, pos)
        //生成位图
        val bitmap = Bitmap.createBitmap(
            params.width, params.height, Bitmap.Config.ARGB_8888
        )
        //绘制
        pdfPage?.render(
            bitmap, null, null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
        )
        // PdfRenderer allows only one open page at a time, so this page must be closed before
        // another row opens one.
        pdfPage?.close()
        //显示
        helper.getView<SubsamplingScaleImageView>(R.id.iv_pdf_image)
            .setImage(ImageSource.bitmap(bitmap))
    }


    private fun getSeekableFileDescriptor(path: String): ParcelFileDescriptor {
        val file = File(path)
        return if (file.exists()) {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } else if (isAnAsset(path)) {
            val attachFile = File(
                mContext.cacheDir,
                path
            ).run {
                ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
            }
            attachFile
        } else {
            val uri = URI.create(String.format("file://%s", path))
            mContext.contentResolver.openFileDescriptor(Uri.parse(uri.toString()), "rw")!!
        }
    }

    private fun isAnAsset(path: String): Boolean {
        return !path.startsWith("/")
    }

    private fun extractPdfParamsFromFirstPage(
        renderer: PdfRenderer,
        renderQuality: Float = 2f
    ): PdfRendererParams {
        val pdfPage = getPDFPage(renderer, 0)
        return PdfRendererParams().apply {
            this.renderQuality = renderQuality
            offScreenSize = 2
            // The page size in points is multiplied by the quality. For example, a 595 x 842 page
            // at 2f gives a 1190 x 1684 bitmap, and that size is used for every page.
            width = ((pdfPage?.width ?: 1) * renderQuality).toInt()
            height = ((pdfPage?.height ?: 1) * renderQuality).toInt()
        }.apply {
            pdfPage?.close()
        }
    }

    fun getPDFPage(renderer: PdfRenderer, position: Int): PdfRenderer.Page? {
        return renderer.openPage(position)
    }

    /**
     * Closes the renderer and with it the file descriptor it reads; no page is drawn after this.
     */
    fun close() {
        pdfRender?.close()
        pdfRender = null
    }
}
