package com.huntero.jpegturbo;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the huntero libjpeg-turbo JPEG writer (com.huntero.jpegturbo.HunteroJpeg, native).
 * It writes the bitmap, scaled to the given size, as a JPEG of the given quality with Android's
 * own encoder. The optimize switch of the native encoder has no counterpart there.
 */
public class HunteroJpeg {

    public static void compressBitmap(Bitmap bitmap, int width, int height, int quality, String path,
                                      boolean optimize) {
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
