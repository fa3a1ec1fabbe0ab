package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HMS ScanKit bitmap decoder (com.huawei.hms.hmsscankit.ScanUtil). It decodes the
 * picture with ZXing core, limited to the requested code types.
 */
public class ScanUtil {

    /** Returns the code found in the bitmap, or an empty array when there is none. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int type : options.getScanTypes()) {
            BarcodeFormat format = toFormat(type);
            if (format != null) {
                formats.add(format);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (options.isPhotoMode()) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return new HmsScan[]{new HmsScan(result.getText(), toType(result.getBarcodeFormat()))};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
    }

    /**
     * Only these four types map to a ZXing format, and any other requested type drops out. If none
     * is left, no format hint is set and ZXing tries every format it knows. ScanKit instead limits
     * the search to the requested types.
     */
    private static BarcodeFormat toFormat(int type) {
        switch (type) {
            case HmsScan.QRCODE_SCAN_TYPE:
                return BarcodeFormat.QR_CODE;
            case HmsScan.DATAMATRIX_SCAN_TYPE:
                return BarcodeFormat.DATA_MATRIX;
            case HmsScan.CODE128_SCAN_TYPE:
                return BarcodeFormat.CODE_128;
            case HmsScan.EAN13_SCAN_TYPE:
                return BarcodeFormat.EAN_13;
            default:
                return null;
        }
    }

    /**
     * Formats other than these four come back as ALL_SCAN_TYPE rather than as their own type.
     */
    private static int toType(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return HmsScan.QRCODE_SCAN_TYPE;
            case DATA_MATRIX:
                return HmsScan.DATAMATRIX_SCAN_TYPE;
            case CODE_128:
                return HmsScan.CODE128_SCAN_TYPE;
            case EAN_13:
                return HmsScan.EAN13_SCAN_TYPE;
            default:
                return HmsScan.ALL_SCAN_TYPE;
        }
    }
}
