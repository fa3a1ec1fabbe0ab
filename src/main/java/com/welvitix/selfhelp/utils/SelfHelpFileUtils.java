/*
 * Resolves names and paths for files kept under an OES/selfhelp folder in the app cache directory,
 * checks whether they exist, sorts names into image or video by extension, and opens a file in
 * another app. isFileExist depends on getFilePath, so both use the same folder layout. openFile
 * fills the shared MIME_Map on every call, then builds a view intent for the file.
 */
package com.welvitix.selfhelp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvitix.base.framework.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SelfHelpFileUtils {
    /**
     * Returns the part of the path from the last slash onward, with the slash kept, for example
     * "a/b/c.pdf" gives "/c.pdf". A path with no slash gives an empty string.
     */
    public static String getFileName(String path) {
        String fileName = "";
        int index = path.lastIndexOf("/");
        if (index != -1) {
            fileName = path.substring(index);
        }
        return fileName;
    }

    public static boolean isFileExist (String fileName) {
        String filePath = getFilePath (fileName);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Joins the cache directory, the fixed subfolder and the name. For a cache directory C and the
     * name x.pdf, the result is C/OES/selfhelp/x.pdf.
     */
    public static String getFilePath(String fileName) {
        String path = "";
        String cachePath = BaseApplication.getAppContext().getCacheDir() + File.separator;
        String downloadPath = cachePath + "OES/selfhelp";
        path = downloadPath + File.separator+ fileName;
        return path;
    }

    /**
     * Its keys include the leading dot. It is shared by all calls; each call to openFile puts the
     * same keys again, which overwrites the old entries, so the map always holds nine entries.
     */
    private static Map<String, String> MIME_Map = new HashMap<>();
    /**
     * 用系统中可用的应用打开文件
     */
    public static void openFile(Context context, String path) {
        MIME_Map.put(".doc", "application/msword");
        MIME_Map.put(".docx", "application/vnd" +
                ".openxmlformats-officedocument.wordprocessingml.document");
        MIME_Map.put(".xls", "application/vnd.ms-excel");
        MIME_Map.put(".xlsx", "application/vnd" +
                ".openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_Map.put(".pdf", "application/pdf");
        MIME_Map.put(".pps", "application/vnd.ms-powerpoint");
        MIME_Map.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_Map.put(".pptx", "application/vnd" +
                ".openxmlformats-officedocument.presentationml.presentation");
        MIME_Map.put(".txt", "text/plain");

        File file = new File(path);
        Uri uri = null;
        // Android 7.0 及以上通过 FileProvider 获得 Uri,其他的直接根据文件地址获得Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //在AndroidManifest中的android:authorities值
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The lookup key runs from the last dot to the end, dot included, and matches
        // case-sensitively. So "report.pdf" maps to application/pdf, while "report.PDF" or any
        // unlisted extension gives a null type. The path must contain a dot, because substring(-1)
        // throws.
        intent.setDataAndType(uri, MIME_Map.get(path.substring(path.lastIndexOf("."))));
        //设置启动模式
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // The toast shows the extension without its dot, for example "pdf".
            int ix = path.lastIndexOf(".");
            Toast.makeText(context, "No Application Available to View " + path.substring(ix + 1)
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dot must sit after the first character, so ".png" is false. A trailing dot as in "a."
     * leaves an empty extension and gives false. The comparison ignores case, so "photo.JPG" is
     * true.
     */
    public static boolean isImage (String fileName) {
        boolean result = false;
        if (!TextUtils.isEmpty(fileName)) {
            int i = fileName.lastIndexOf(".");
            if (i > 0 && i < fileName.length()) {
                String ext = fileName.substring(i + 1);
                if (!TextUtils.isEmpty(ext)) {
                    if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png")
                            || ext.equalsIgnoreCase("jpeg")) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Uses the same dot and empty-extension rules as isImage, checked against eight video
     * extensions with case ignored.
     */
    public static boolean isVideo (String fileName) {
        boolean result = false;
        if (!TextUtils.isEmpty(fileName)) {
            int i = fileName.lastIndexOf(".");
            if (i > 0 && i < fileName.length()) {
                String ext = fileName.substring(i + 1);
                if (!TextUtils.isEmpty(ext)) {
                    if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("flv")
                            || ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("3gp")
                            || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("rmvb")
                            || ext.equalsIgnoreCase("rm") || ext.equalsIgnoreCase("dvd")) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

}
