/*
 * Base upload callback with no-op methods. The four-argument onProgress from IProgress forwards to
 * a simpler three-argument form that subclasses override.
 */
package com.welvitix.http.callback;

import com.welvitix.http.IProgress;

/**
 * 文件上传回调，onSuccess得到响应体文本
 */
public class FileUploadCallback implements IProgress {

    public void onPreExecute() {
    }

    @Override
    public void onProgress(String tag, long contentLength, long current, boolean done) {
        // Reorders the arguments from (length, current) to (current, total) and drops done. For
        // example, (tag, 100, 40, false) arrives as (tag, 40, 100).
        onProgress(tag, current, contentLength);
    }

    /**
     * @param tag     文件名
     * @param current 已上传字节数
     * @param total   总字节数
     */
    public void onProgress(String tag, long current, long total) {
    }

    public void onSuccess(String result) {
    }

    public void onFailure(int code, String message, Exception e) {
    }

    public void onFinish() {
    }
}
