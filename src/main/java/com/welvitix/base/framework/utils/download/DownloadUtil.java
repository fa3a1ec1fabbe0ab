/*
 * Keeps the system download id of the app update in a static field, shared by the code that starts
 * the download and the code that cancels it. It also builds a uri through which another app can
 * open the downloaded file.
 */
package com.welvitix.base.framework.utils.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shared state and helpers of the app update download.
 */
public class DownloadUtil {
    /**
     * Id of the system download that a cancel removes.
     */
    public static long downId;

    /**
     * A uri another app may read the file through: the app's FileProvider from Android 7 on, a
     * file uri before.
     */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .provider, which must match a FileProvider
            // declared in the manifest. From Android 7 on, handing a file uri to another app
            // throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
