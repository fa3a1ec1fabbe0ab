package com.welvitix.http;

/**
 * 上传/下载进度
 */
public interface IProgress {

    /**
     * @param tag           文件标识（文件名或url）
     * @param contentLength 总字节数
     * @param current       已传输的字节数
     * @param done          是否已完成
     */
    void onProgress(String tag, long contentLength, long current, boolean done);
}
