/*
 * Base download callback whose methods all do nothing, so subclasses override only the steps they
 * need. Its progress tag is the download URL.
 */
package com.welvitix.http.callback;

import com.welvitix.http.IProgress;

/**
 * 文件下载回调，onSuccess得到本地文件的绝对路径
 */
public class FileDownloadCallback implements IProgress {

    /**
     * Not abstract, so an anonymous subclass may skip any step.
     */
    public void onPreExecute() {
    }

    @Override
    public void onProgress(String url, long contentLength, long current, boolean done) {
    }

    public void onSuccess(String path) {
    }

    public void onFailure() {
    }
}
