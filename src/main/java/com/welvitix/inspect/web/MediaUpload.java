package com.welvitix.inspect.web;

/**
 * 上传媒体文件的处理结果
 *
 */
public class MediaUpload {
    /**
     * The Success count.
     */

    public int successCount;
    /**
     * The Errors.
     */
    public String[] errors;

}
