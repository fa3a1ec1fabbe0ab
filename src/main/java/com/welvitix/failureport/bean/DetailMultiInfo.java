/*
 * Pairs a media file path with a numeric type that marks it as an image or a video.
 */
package com.welvitix.failureport.bean;

public class DetailMultiInfo {
    public int type;//0==图片 1==视频
    public String path;
}
