package com.welvitix.failureport.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

public class BitmapUtils {

    /**
     * Returns null when the file cannot be opened or decoded, since every exception is caught.
     */
    public static Bitmap getFitSampleBitmap(String file, int width, int height) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);

            // Calculate inSampleSize
            options.inSampleSize = getFitInSampleSize(width, height, options);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in both dimensions keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height;
            final int halfWidth = width;

            // Use the smaller of the rounded width and height ratios
            inSampleSize = Math.min(Math.round((float) halfWidth / reqWidth), Math.round((float) halfHeight / reqHeight));
        }

        return inSampleSize;
    }
}
