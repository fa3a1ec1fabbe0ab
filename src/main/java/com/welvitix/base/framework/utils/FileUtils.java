/*
 * Handles attachment files: opening a URL sends images to a picture preview and videos to a
 * player, and it downloads other types into a cache folder named by month before showing a dialog
 * that offers preview or sharing. A download is skipped when a local copy over 10000 bytes already
 * exists at the path derived from the URL. Otherwise the small copy is deleted and fetched again.
 * One static progress dialog is shared by both download paths; it is shown in onPreExecute and
 * reset to null when dismissed. Helpers based on the extension classify names as images or videos
 * and pick MIME types and icons from two static maps. The deletion helpers do their work on
 * background threads, so callers return before any file is removed.
 */
package com.welvitix.base.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.SimpleTxtPreviewActivity;
import com.welvitix.base.framework.YzbVideoPlayerActivity;
import com.welvitix.base.framework.widget.pdfviewer.VhPdfViewerActivity;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class FileUtils {

    /**
     * MIME_Map keys keep the leading dot because openOtherFile looks them up with the text from
     * the last dot onward. ICON_MAP keys have no dot because they are looked up with getTypeStr
     * output. Both lookups are case-sensitive, so "PDF" finds no entry.
     */
    private static Map<String, String> MIME_Map = new HashMap<>();
    private static Map<String, Integer> ICON_MAP = new HashMap<>();
    /**
     * Created lazily by showDownloadDialog and set back to null by dismissDownloadDialog, so the
     * next download builds a new dialog for the activity it is given.
     */
    private static ProgressDialog downloadDialog;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes. shareFileToWeChat compares file.length() against this
     * limit.
     */
    private static final long MAX_WX_FILE_SIZE = 10 * 1024 * 1024; // 微信文件最大10M
    static {
        MIME_Map.put(".doc", "application/msword");
        MIME_Map.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_Map.put(".xls", "application/vnd.ms-excel");
        MIME_Map.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_Map.put(".pdf", "application/pdf");
        MIME_Map.put(".pps", "application/vnd.ms-powerpoint");
        MIME_Map.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_Map.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_Map.put(".txt", "text/plain");

        ICON_MAP.put("doc", R.drawable.ic_word);
        ICON_MAP.put("docx", R.drawable.ic_word);
        ICON_MAP.put("xls", R.drawable.ic_excel);
        ICON_MAP.put("xlsx", R.drawable.ic_excel);
        ICON_MAP.put("pdf", R.drawable.ic_pdf);
        ICON_MAP.put("pps", R.drawable.ic_ppt);
        ICON_MAP.put("ppt", R.drawable.ic_ppt);
        ICON_MAP.put("pptx", R.drawable.ic_ppt);
        ICON_MAP.put("txt", R.drawable.ic_txt);
        ICON_MAP.put("pic", R.drawable.ic_pic);
        ICON_MAP.put("video", R.drawable.ic_mp4);
        ICON_MAP.put("other", R.drawable.ic_default);
    }

    /**
     * 删除传入的文件列表
     */
    public static void deleteLocalFiles(final List<String> paths) {
        // A null or empty list returns at once and no thread is started.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The files are deleted on a new thread, so the caller does not wait. Each delete() result
        // is ignored.
        new Thread(new Runnable() {
            public void run() {
                for (String path : paths) {
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * 删除指定目录中的照片
     */
    public static void removeAllLocalImages(final String filePath) {
        if (filePath == null) {
            return;
        }
        final File fileDir = new File(filePath);
        // A missing path also fails isDirectory, so nothing is scheduled.
        if (!fileDir.isDirectory()) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                File[] fList = fileDir.listFiles();
                for (int i = 0; i < fList.length; i++) {
                    if (fList[i].isFile()) {
                        String fFileName = fList[i].getName();
                        // Only lowercase ".png" and ".jpg" endings match, so ".jpeg", ".PNG" and
                        // subdirectories are kept.
                        if (fFileName.endsWith(".png") || fFileName.endsWith(".jpg")) {
                            fList[i].delete();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Each call starts its own thread. The file is deleted only if it exists when the thread runs.
     */
    public static void removeFile(final String filePath) {
        new Thread(new Runnable() {
            public void run() {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }).start();
    }

    public static void openFile(final String url, Activity activity, String fileName) {
        openFile(url, activity, fileName, "");
    }

    /**
     * When fileType is empty, isImage and isVideo take the type from the text after the last dot
     * in url, ignoring case. A url ending in photo.JPG therefore opens the preview, and report.pdf
     * falls through to the download path.
     */
    public static void openFile(final String url, Activity activity, String fileName, String fileType) {
        if (isImage(url, fileType)) {
            openPicPreview(url, activity);
        } else if (isVideo(url, fileType)) {
            YzbVideoPlayerActivity.launch(activity, url);
        } else {
            downLoadOtherFile(url, activity, fileName, fileType);
        }
    }

    public static void openFile(final String url, Activity activity) {
        openFile(url, activity, "");
    }


    /**
     * The local path comes from the URL alone through getFilePath, so the same URL always maps to
     * the same cached file within a month. fileType falls back to the extension of fileName, or of
     * the URL's last path segment when fileName is also empty.
     */
    private static void downLoadOtherFile(String url, Activity activity, String fileName, String fileType) {


        String fileLocalPath = getFilePath(url);
        if (TextUtils.isEmpty(fileType)) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = getFileName(url);
            }

            fileType = FileUtils.getTypeStr(fileName);

        }
        File file = new File(fileLocalPath);
        // A local file longer than 10000 bytes counts as already downloaded and skips the network.
        // A shorter file is treated as incomplete: it is deleted below and downloaded again.
        if (file.exists() && file.length() > 10000) {
            FileUtils.showFileOperateDialog(activity, fileType, fileLocalPath);
            return;
        }

        if (file.exists()) {
            file.delete();
        }

        // fileType may be reassigned above, so its value is copied into a final local before the
        // anonymous callback captures it.
        final String fileType1 = fileType;
        OkHttpClientHelper.getInstance().dowload(url, new RequestParam(), file, new FileDownloadCallback() {
            @Override
            public void onPreExecute() {
                showDownloadDialog(activity, "正在下载");
            }

            @Override
            public void onSuccess(String filePath) {
                dismissDownloadDialog();
                // The dialog is offered only if the path reported by the download exists on disk.
                if (new File(filePath).exists()) {
                    FileUtils.showFileOperateDialog(activity, fileType1, filePath);
                }
            }

            @Override
            public void onFailure() {
                dismissDownloadDialog();
                ToastUtil.showToast(activity, "下载失败");
            }

            @Override
            public void onProgress(String filePath, long total, long sum, boolean progress) {
                if (downloadDialog != null) {
                    // Converts bytes to a whole percentage, for example sum 512 of total 2048
                    // gives 25.
                    downloadDialog.setProgress((int) (sum * 100 / total));
                }
            }
        });
    }

    /**
     * The lambda maps the position of the tapped item to the cases below: 0 previews, 1 shares,
     * and 2 only closes.
     */
    public static void showFileOperateDialog(Activity activity, String fileType, String filePath) {
        final String type = fileType;
        final String path = filePath;

        // 选项列表
        String[] items = {"\u9884\u89c8\u6587\u4ef6", "\u5206\u4eab\u5230\u5fae\u4fe1", "\u53d6\u6d88"};

        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0: // 预览文件
                            openLocalFile(activity, type, path);
                            break;
                        case 1: // 分享到微信
                            shareFileToWeChat(activity, path);
                            break;
                        case 2: // 取消
                            break;
                    }
                    // Runs after every choice, including cancel, so the dialog never stays open
                    // after a tap.
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * 分享文件到微信
     */
    public static void shareFileToWeChat(Activity activity, String filePath) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            ToastUtil.showToast(activity, "\u6587\u4ef6\u4e0d\u5b58\u5728");
            return;
        }

        // 判断文件大小
        if (file.length() > MAX_WX_FILE_SIZE) {
            ToastUtil.showToast(activity, "\u6587\u4ef6\u8d85\u8fc710M\uff0c\u5fae\u4fe1\u65e0\u6cd5\u53d1\u9001");
            return;
        }

        Uri fileUri;
        // From API 24 on, a content URI is built through FileProvider with the authority
        // packageName + ".provider", which must match a provider declared in the manifest. Older
        // versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上使用 FileProvider
            fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            // 7.0以下直接使用 file:// URI
            fileUri = Uri.fromFile(file);
        }

        // 构建 Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 允许从非 Activity 调用

        // 指定目标包名为微信
        intent.setPackage(WECHAT_PACKAGE);

        // 检查微信是否安装并可接收该 Intent
        PackageManager pm = activity.getPackageManager();
        // Because setPackage limits the intent to WECHAT_PACKAGE, an empty result means that app
        // is absent or cannot take this intent. The user then gets a toast instead of a crash from
        // startActivity.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfos != null && resolveInfos.size() > 0) {
            // 微信安装且支持接收，打开微信分享
            activity.startActivity(intent);
        } else {
            // 微信未安装或不支持接收文件
            ToastUtil.showToast(activity, "\u672a\u68c0\u6d4b\u5230\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
        }
    }

    /**
     * The type is compared ignoring case: pdf and txt open in the app's own viewers, and every
     * other type is handed to an external app through openOtherFile.
     */
    public static void openLocalFile(Activity activity, String fileType, String filePath) {
        if ("pdf".equalsIgnoreCase(fileType)) {
            VhPdfViewerActivity.launch(activity, filePath);
        } else if ("txt".equalsIgnoreCase(fileType)) {
            SimpleTxtPreviewActivity.launch(activity, filePath);
        } else {
            openOtherFile(filePath, activity);
        }
    }

    private static void showDownloadDialog(Activity activity, String title) {
        // If a dialog already exists it is reused, and its message is set only when it is created.
        // The title of a later call is therefore ignored until dismissDownloadDialog clears the
        // field.
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(activity);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setMessage(title);
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    private static void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        // Set to null even when the dialog was not showing, so the next showDownloadDialog builds
        // a new dialog for the activity it is passed.
        downloadDialog = null;
    }

    private static void openPicPreview(String remoteImgUrl, Activity activity) {
        List res = new ArrayList<LocalMedia>();
        LocalMedia media = new LocalMedia();
        media.setPath(remoteImgUrl);
        res.add(media);
        // The list holds only one item, so res.size() - 1 is index 0 and the preview opens on that
        // image.
        SimplePicturePreviewActivity.launch(activity, res.size() - 1, res);
    }


    /**
     * Uses the same URI rules as shareFileToWeChat: a FileProvider content URI from API 24 on, a
     * file URI below that.
     */
    public static void openOtherFile(String filePath, Activity activity) {
        File file = new File(filePath);
        Uri data;
        //判断版本是大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            data = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // The MIME type comes from the text from the last dot onward. For example, "/cache/a.docx"
        // yields ".docx" and the Word type. An extension not in MIME_Map gives a null type.
        intent.setDataAndType(data, MIME_Map.get(filePath.substring(filePath.lastIndexOf("."))));

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Read permission is granted so the external app can open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装可以打开此文件的应用： " + filePath.substring(filePath.lastIndexOf(".") + 1), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 判断文件是否是图片类型
     * 仅判断后缀
     */
    public static boolean isImage(String fileName) {
        return isImage(fileName, "");
    }

    /**
     * An explicit fileType takes precedence over the name. Otherwise the type comes from
     * getTypeStr, and a null name or a name with no usable dot returns false.
     */
    public static boolean isImage(String fileName, String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            fileType = FileUtils.getTypeStr(fileName);
        }

        if (!TextUtils.isEmpty(fileType)) {
            return fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("png") ||
                    fileType.equalsIgnoreCase("bmp") || fileType.equalsIgnoreCase("jpeg");
        }

        return false;
    }

    /**
     * 判断文件是否视频类型
     * 仅判断文件后缀
     */
    public static boolean isVideo(String fileName) {
        return isVideo(fileName, "");
    }

    /**
     * Uses the same rules as isImage: the type is compared against the fixed list of video
     * extensions, ignoring case.
     */
    public static boolean isVideo(String fileName, String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            fileType = FileUtils.getTypeStr(fileName);
        }

        if (!TextUtils.isEmpty(fileType)) {
            return fileType.equalsIgnoreCase("mp4") || fileType.equalsIgnoreCase("flv") ||
                    fileType.equalsIgnoreCase("avi") ||
                    fileType.equalsIgnoreCase("3gp") ||
                    fileType.equalsIgnoreCase("wmv") ||
                    fileType.equalsIgnoreCase("rmvb") ||
                    fileType.equalsIgnoreCase("rm") ||
                    fileType.equalsIgnoreCase("dvd");
        }

        return false;
    }

    /**
     * Returns the text after the last dot. For example, "a.tar.gz" gives "gz" and "name." gives an
     * empty string. A dot at index 0, as in ".hidden", or no dot at all gives null, as do null and
     * empty input.
     */
    public static String getTypeStr(String filePath) {
        String typeStr = null;
        if (!TextUtils.isEmpty(filePath)) {
            int dotPosition = filePath.lastIndexOf(".");
            if (dotPosition > 0 && dotPosition < filePath.length()) {
                typeStr = filePath.substring(dotPosition + 1);
            }
        }

        return typeStr;
    }

    /**
     * Images and videos are checked first, so "PNG" gets ic_pic even though ICON_MAP is
     * case-sensitive. Other names use the exact extension key, and any extension without a key
     * falls back to ic_default.
     */
    public static int getFileIconRes(String fileName) {
        int iconId = R.drawable.ic_default;
        if (isImage(fileName)) {
            iconId = R.drawable.ic_pic;
        } else if (isVideo(fileName)) {
            iconId = R.drawable.ic_mp4;
        } else {
            String typeStr = getTypeStr(fileName);
            if (TextUtils.isEmpty(typeStr)) {
                iconId = R.drawable.ic_default;
            } else {
                Integer res = ICON_MAP.get(typeStr);
                iconId = res == null || res <= 0 ? R.drawable.ic_default : res;
            }
        }
        return iconId;
    }

    public static String getFilePath(String remoteUrl) {
        String fileName = getFileName(remoteUrl);
        // getFileName drops the query, so URLs that differ only there (e.g. ?fileId=1 and
        // ?fileId=2) get the query's hash in front of the name and keep separate files.
        int queryPos = remoteUrl.indexOf("?");
        if (queryPos != -1) {
            fileName = Integer.toHexString(remoteUrl.substring(queryPos).hashCode()) + "_" + fileName;
        }

        // The layout is cacheDir/attaches/yyyyMM/name. After the month changes, the same URL maps
        // to a new path and is downloaded again, and removeDeprecatedAttaches later clears the
        // older folders.
        return BaseApplication.getAppContext().getCacheDir().getPath() + File.separator + "attaches" + File.separator + TimeUtil.getCurrentYearAndMonth("yyyyMM") + File.separator + fileName;
    }

    /**
     * Removes any query first, then keeps the text after the last slash. For example,
     * "a/b/c.txt?x=1" gives "c.txt", a string with no slash is returned whole, and a trailing
     * slash gives an empty name.
     */
    public static String getFileName(String remoteUrl) {
        int queryPos = remoteUrl.indexOf("?");
        if (queryPos != -1) {
            remoteUrl = remoteUrl.substring(0, queryPos);
        }
        String fileName = remoteUrl;
        int slashPos = remoteUrl.lastIndexOf("/");

        if (slashPos != -1) {
            fileName = remoteUrl.substring(slashPos + 1);
        }
        return fileName;
    }

    /**
     * Keeps the folders named for the current and previous month under attaches and queues every
     * other entry for deletion.
     */
    public static void removeDeprecatedAttaches() {
        String curMonth = TimeUtil.getCurrentYearAndMonth("yyyyMM");
        String preMonth;
        int month = Integer.parseInt(curMonth);
        if (curMonth.endsWith("01")) {
            // Subtracting 89 from a yyyy01 value removes 100, which is one year, and adds 11,
            // which lands on month 12 of the year before.
            preMonth = String.valueOf(month - 89); // 200201 -> 200112
        } else {
            preMonth = String.valueOf(month - 1);
        }
        String attachesDirPath = BaseApplication.getAppContext().getCacheDir().getPath() + File.separator + "attaches";
        File attachesDir = new File(attachesDirPath);

        List<File> toRemoveDirs = new ArrayList<>();
        if (attachesDir.isDirectory()) {
            File[] dirs = attachesDir.listFiles();
            // Plain files in attaches are queued as well, but deleteDirs acts only on directories,
            // so those files stay.
            for (File dir : dirs) {
                String dirName = dir.getName();
                if (curMonth.equals(dirName) || preMonth.equals(dirName)) {
                    continue;
                }
                toRemoveDirs.add(dir);
            }
        }

        deleteDirs(toRemoveDirs);
    }

    /**
     * 下载文件的类型未知
     */
    public static void downloadFromWebViewWithUnknownFileName(Activity activity, String downloadUrl) {

        // A GET request is sent only to read the Content-Disposition header. downLoadOtherFile
        // then starts its own download of the same URL, which is why onSuccess does nothing.
        OkHttpClientHelper.getInstance().get(downloadUrl, new RequestParam(), new HttpRequestCallback<Object>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showDownloadDialog(activity, "准备下载");
            }

            @Override
            public void onOriginResponse(Response response) {
                super.onOriginResponse(response);
                String fileName = "";
                if (response != null) {
                    String disposition = response.header("Content-Disposition");
                    if (!TextUtils.isEmpty(disposition) && disposition.contains("filename=")) {
                        // 9 is the length of "filename=", so the name is everything after it to
                        // the end of the header value, with quotes removed.
                        fileName = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "");
                        try {
                            // Decodes percent-escapes, for example "a%20b.pdf" becomes "a b.pdf".
                            // If decoding fails, the raw name is kept.
                            fileName = URLDecoder.decode(fileName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Dismissing here also sets the shared field to null, so the onPreExecute of the
                // follow-up download creates a new dialog. If no filename was found, the empty
                // name makes downLoadOtherFile derive both the name and the type from the URL.
                dismissDownloadDialog();
                downLoadOtherFile(downloadUrl, activity, fileName, FileUtils.getTypeStr(fileName));

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    /**
     * Each call creates a single-thread executor, so the entries in one list are deleted in order
     * on one background thread. Null entries and entries that are not directories are skipped.
     */
    public static void deleteDirs(List<File> toRemoveDirs) {
        if (toRemoveDirs == null || toRemoveDirs.isEmpty()) {
            return;
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : toRemoveDirs) {
                    if (file == null) {
                        continue;
                    }

                    if (file.isDirectory()) {
                        boolean result = deleteDir(file);
                        Log.d("FileUtils", "\u6587\u4ef6\u5939\u5220\u9664\u6210\u529f\uff1a" + result);
                    }
                }
            }
        });
    }

    /**
     * 删除文件夹
     */
    private static boolean deleteDir(File dir) {
        // Deletes depth-first. It stops at the first child that cannot be removed and then leaves
        // dir in place, so true means every child and dir itself were deleted.
        boolean result = true;
        File[] files = dir.listFiles();
        for (File file : files) {
            result = file.isDirectory() ? deleteDir(file) : deleteFile(file);

            if (!result) {
                break;
            }
        }

        if (result) {
            result = dir.delete();
        }
        return result;
    }

    private static boolean deleteFile(File file) {
        if (file.exists()) {
            // A file that no longer exists counts as deleted, so it does not stop deleteDir.
            return file.delete();
        }
        return true;
    }

    public static void downloadImageToAlbum(Context context, String url) {
        KtFileUtils.downloadImageToAlbum(context, url);
    }
}
