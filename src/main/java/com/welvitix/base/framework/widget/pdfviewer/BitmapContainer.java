package com.welvitix.base.framework.widget.pdfviewer;

import android.graphics.Bitmap;

/**
 * 图片放置抽象接口
 */
public interface BitmapContainer {

    /**
     * get a bitmap with specified page
     *
     * @param index current page
     * @return Bitmap
     */
    Bitmap get(int index);

    /**
     * Contract only; what clear and remove release is left to implementations.
     */
    void clear();

    void remove(int key);
}
