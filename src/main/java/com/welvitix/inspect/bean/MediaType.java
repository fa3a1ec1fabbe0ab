/*
 * Names the two kinds of media: image and sound.
 */
package com.welvitix.inspect.bean;

public enum MediaType {
    /**
     * 照片
     */
    Image,
    /**
     * 录音
     */
    Sound;

}
