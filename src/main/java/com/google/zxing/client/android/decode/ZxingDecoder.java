/*
 * Decodes barcodes with ZXing from cropped camera luminance frames or from bitmaps. The
 * constructor fills a hint map with the QR, product, industrial, Data Matrix, Aztec and PDF417
 * formats, and setResultCallback adds a point callback to it. decode binarizes the crop and reads
 * it with the shared MultiFormatReader. When the text does not look right even after ZxStringUtil
 * repair, decode reads the frame again with a UTF-8 hint and then a GBK hint. decodeFromBitmap
 * reads only QR codes and returns the repaired text.
 */
package com.google.zxing.client.android.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.ZxStringUtil;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ZxingDecoder implements IDecoder {
    /**
     * Shared by every call: decode resets it after each attempt, and its retry branch replaces the
     * reader's hints.
     */
    private final MultiFormatReader multiFormatReader;
    /**
     * Holds POSSIBLE_FORMATS from the constructor and, after setResultCallback,
     * NEED_RESULT_POINT_CALLBACK.
     */
    private final Map<DecodeHintType, Object> hints;

    public ZxingDecoder() {
        multiFormatReader = new MultiFormatReader();
        hints = new EnumMap<>(DecodeHintType.class);
        // The set starts empty and collects the six format groups; a format listed in more than
        // one group is stored once.
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    @Override
    public void setResultCallback(ResultPointCallback resultCallback) {
        // Replaces any earlier callback stored under the same key.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultCallback);
    }

    /**
     * 解码
     */
    @Override
    public Result decode(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        // Only the crop rectangle of the luminance plane is read, and it must fit inside width by
        // height; false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                width, height, left, top,
                cropWidth, cropHeight, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try {
            // This read uses whatever hints the reader holds at the moment.
            Result firstResult = multiFormatReader.decodeWithState(bitmap);
            String result = firstResult.getText();
            // Accepted when the text is normal as it is or after repair, but the returned Result
            // still carries the unrepaired text.
            if (ZxStringUtil.isNormal(ZxStringUtil.processQrCodeString(result))) {
                return firstResult;
            } else {
                // Otherwise the frame is decoded again with an explicit CHARACTER_SET hint, UTF-8
                // first and then GBK.
                String[] chars = new String[]{"utf-8", "GBK"};
                for (String charset : chars) {
                    // This local map hides the field of the same name, so setHints leaves the
                    // reader with only the charset hint.
                    Map<DecodeHintType, Object> hints = new HashMap<>();
                    hints.put(DecodeHintType.CHARACTER_SET, charset);
                    multiFormatReader.setHints(hints);
                    rawResult = multiFormatReader.decodeWithState(bitmap);
                    // A retry is kept only when its raw text is not normal but becomes normal
                    // after processQrCodeString repair.
                    if (!ZxStringUtil.isNormal(rawResult.getText())) {//直接能显示的不能要
                        if (ZxStringUtil.isNormal(ZxStringUtil.processQrCodeString(rawResult.getText()))) {
                            return rawResult;
                        }
                    }
                }
                // When neither charset passes, the result of the GBK attempt is returned as it is.
                return rawResult;
            }
        } catch (ReaderException re) {
            // continue
        } finally {
            // Runs on every exit, including the returns above, so the next frame starts with fresh
            // reader state.
            multiFormatReader.reset();
        }
        // Reached only after a ReaderException: the result is null if the first read failed, or
        // the UTF-8 retry's result if the GBK retry failed.
        return rawResult;
    }

    /**
     * Reads only QR codes from an ARGB bitmap through a GlobalHistogramBinarizer. It returns the
     * repaired text, or an empty string for a null bitmap or a failed decode.
     */
    public String decodeFromBitmap(Bitmap bitmap) {
        String content = "";
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 640 by 480 bitmap needs 307200 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                content = reader.decode(binaryBitmap).getText();
                return ZxStringUtil.processQrCodeString(content);
            } catch (NotFoundException | ChecksumException | FormatException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
