package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the ZBar camera-frame decoder (com.dtr.zbar.build.ZBarDecoder, native). It decodes
 * the cropped part of the frame's luminance plane with ZXing core.
 */
public class ZBarDecoder {

    /** The text of the code in the crop rectangle, or null when there is none. */
    public String decodeCrop(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        // The crop is decoded in Java with ZXing's MultiFormatReader rather than the native ZBar
        // library, so which barcode formats are read, and the results, may differ from the real
        // decoder.
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
