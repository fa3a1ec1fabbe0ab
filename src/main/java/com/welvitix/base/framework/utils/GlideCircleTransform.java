/*
 * Plugs a circle crop into Glide's transformation pipeline and gives it a fixed identity for
 * caching.
 */
package com.welvitix.base.framework.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a centred circle (avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Identity for Glide's cache keys: all instances are equal and hash alike, and the disk key is
     * fed the same bytes, so any two share cached results. If the crop changes, ID must change
     * too, or old cached bitmaps are reused.
     */
    private static final String ID = "com.welvitix.base.framework.utils.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
