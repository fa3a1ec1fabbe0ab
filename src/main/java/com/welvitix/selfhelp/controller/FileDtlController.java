/*
 * Downloads a rules document's attachment and opens it. downFile builds a full URL from relative
 * paths and saves the file under a local name taken from the document's file name. While
 * downloading it reports percentage progress to the UI. On success, images open in a picture
 * preview, PDFs in the PDF viewer and other types through SelfHelpFileUtils.openFile, and then the
 * screen closes. The web API exists between onInited and onSuspended.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;
import android.widget.Button;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.widget.pdfviewer.VhPdfViewerActivity;
import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.utils.SelfHelpFileUtils;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDtlController extends ModuleController<FileDtlController.FileDtlUi, FileDtlController.FileDtlCallback> {

    private static FileDtlController instance;

    private IWebApi webApi;

    private FileDtlController() {

    }

    public static FileDtlController getInstance() {
        return new FileDtlController();
    }

    @Override
    protected void onInited() {
        super.onInited();

        this.webApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();

        this.webApi = null;
    }

    @Override
    protected FileDtlCallback createUiCallback(FileDtlUi view) {

        return new FileDtlCallback() {
            @Override
            public void downFile(final RulesInfo.Doc doc, final Button btnDown) {
                // A null document, or one with an empty file path, does nothing.
                if (doc == null) {
                    return;
                }

                if (!TextUtils.isEmpty(doc.filePath)) {
                    // 存在文件路径
                    String fileUrl = doc.filePath;
                    // Any path not starting with "http" (which also covers https) is treated as
                    // relative, so "/docs/a.pdf" becomes the server root URL followed by
                    // "/docs/a.pdf".
                    if (!doc.filePath.startsWith("http")) {
                        fileUrl = ServerConfig.buildInstance().getFullRootUrl() + doc.filePath;
                    }

                    // 下载
                    File dest;
                    // Only the last path component is kept, so "x/y/report.pdf" is stored as
                    // "report.pdf".
                    final String localFileName = toLocalFileName(doc.fileName);
                    final String fileStorePath = SelfHelpFileUtils.getFilePath(localFileName);
                    dest = new File(fileStorePath);
                    webApi.downFile(fileUrl, dest, new FileDownloadCallback() {
                        @Override
                        public void onFailure() {
                            mUiView.showProgress(false, "正在打开文件");

                            // Failure hides the progress and makes the button clickable again so
                            // the user can retry; the success path leaves the button alone.
                            btnDown.setClickable(true);
                        }

                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onProgress(String tag, long total, long current, boolean isDownload) {
                            // 总大小未知时使用文件信息中的大小
                            long size = total;
                            // When the total size is unknown (0 or less), the document's fileSize
                            // string is parsed instead; if it is not a number, the event is
                            // skipped.
                            if (size <= 0) {
                                try {
                                    size = Integer.parseInt(doc.fileSize);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            // Percentage of the file received; for example, 512 of 2048 bytes
                            // gives 25.0.
                            double pro = (double)current
                                / (double)size
                                * 100d;

                            // Exactly 100 is reached only when current equals size, and the
                            // message then switches to opening the file.
                            if (100D == pro) {
                                mUiView.showProgress(true, "正在打开文件");
                            }
                            // The cast truncates, so 99.9 shows as 99.
                            mUiView.setProgressBar((int)pro);

                        }

                        @Override
                        public void onSuccess(String filePath) {
                            mUiView.showProgress(false, "正在打开文件");

                            // Images are detected by the document's name. The preview path is
                            // rebuilt from the same local name used for the download target, and
                            // the index list.size() - 1 is 0, the single image.
                            if (SelfHelpFileUtils.isImage(doc.fileName)) {
                                List<LocalMedia> list = new ArrayList<>();

                                LocalMedia media = new LocalMedia();
                                media.setPath(SelfHelpFileUtils.getFilePath(localFileName));
                                list.add(media);
                                SimplePicturePreviewActivity.launch(getDisplay().mActivity, list.size() - 1, list);
                            } else {
                                // PDF is decided by the extension of the downloaded path.
                                if ("pdf".equalsIgnoreCase(FileUtils.getTypeStr(filePath))) {
                                    VhPdfViewerActivity.launch(getDisplay().mActivity, filePath);
                                } else {
                                    SelfHelpFileUtils.openFile(getDisplay().mActivity, filePath);
                                }

                            }

                            // The screen closes once a viewer has been launched.
                            getDisplay().backspace();
                        }
                    });
                }
            }
        };
    }

    /**
     * Reduces a name to its last path component. A null name stays null, and "." or ".." become
     * the empty string.
     */
    private static String toLocalFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    public interface FileDtlUi extends Controller.Ui<FileDtlCallback> {
        /**
         * Receives the truncated download percentage, normally 0 to 100.
         */
        void setProgressBar(int pro);
    }

    public interface FileDtlCallback {

        /**
         * The button is passed so the download can make it clickable again after a failure.
         */
        void downFile(RulesInfo.Doc doc, Button btnDown);
    }
}
