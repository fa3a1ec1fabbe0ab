/*
 * Saves an image named by a path or URL into the device's shared DCIM album. downloadImageToAlbum
 * shows toasts on the main thread and switches to the IO dispatcher to fetch the file through
 * Glide. It then has insertImageFileIntoMediaStore create a MediaStore row and copies the bytes
 * into that row's Uri. Each outcome ends in a toast, and nothing is returned to the caller.
 */
package com.welvitix.base.framework.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.welvitix.libs.utils.ToastUtil
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object KtFileUtils {
    @JvmStatic
    fun downloadImageToAlbum(context: Context, path: String) {
        // GlobalScope ties this work to no lifecycle, so it runs to the end even after the caller
        // is gone.
        GlobalScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(context, "正在保存")
            try { withContext(Dispatchers.IO) {
                // submit().get() blocks until Glide has the file, which is why it runs in the IO
                // context; a failed download throws and reaches the catch below.
                val file = Glide.with(context).downloadOnly().load(path).submit().get()
                // The slice starts at the last slash and keeps it, so ".../a/b.png" yields
                // "/b.png".
                var imageName = path.substring(path.lastIndexOf("/"))
                if (!imageName.contains(".")) {
                    imageName = System.currentTimeMillis().toString() + ".jpg"
                }
                // Takes the text after the last dot: "/b.png" gives "png", which becomes MIME
                // "image/png".
                val imageType = imageName.substring(imageName.lastIndexOf(".") + 1)
                val insertImageFileIntoMediaStore = insertImageFileIntoMediaStore(
                    context,
                    imageName,
                    imageType,
                    relativePath = Environment.DIRECTORY_DCIM
                )
                // copyTo returns a byte count, so this is non-null whenever a stream opened; a
                // null Uri or a null stream both lead to the failure toast.
                if (insertImageFileIntoMediaStore != null && context.contentResolver.openOutputStream(
                        insertImageFileIntoMediaStore
                    )?.use { FileInputStream(file).copyTo(it) } != null
                ) {
                    withContext(Dispatchers.Main) {
                        ToastUtil.showToast(context, "已保存至相册")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtil.showToast(context, "保存至相册失败")
                    }
                }
            } } catch (e: Exception) {
                // The catch is outside withContext, so it runs back on the main thread and can
                // toast directly.
                ToastUtil.showToast(context, "保存至相册失败")
            }
        }
    }

    /**
     * Returns null without inserting when relativePath is empty; otherwise returns the resolver's
     * insert result, which may also be null.
     */
    internal fun insertImageFileIntoMediaStore(
        context: Context,
        imageName: String,
        imageType: String,
        relativePath: String
    ): Uri? {
        if (TextUtils.isEmpty(relativePath)) return null
        val mediaContentResolver = context.contentResolver
        val mediaCV = ContentValues()
        //设置媒体的标题、文件名
        mediaCV.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
        mediaCV.put(MediaStore.Video.Media.DESCRIPTION, imageName)
        mediaCV.put(MediaStore.MediaColumns.MIME_TYPE, "image/$imageType")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaCV.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        } else {
            // Before Android Q the row gets an absolute path that is always under DCIM, whatever
            // relativePath says.
            mediaCV.put(
                MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().path + "/" +
                        Environment.DIRECTORY_DCIM + "/" + imageName
            )
        }
        return mediaContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaCV)
    }
}
