package com.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the ZXing Android view layer (DecodeFormatManager): the barcode formats grouped by
 * kind, for the decoder's POSSIBLE_FORMATS hint.
 */
public final class DecodeFormatManager {

    /**
     * Unlike ZXing's DecodeFormatManager, there is no ONE_D_FORMATS set joining the product and
     * industrial formats.
     */
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
            BarcodeFormat.CODABAR));
    public static final Set<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
    public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.DATA_MATRIX));
    public static final Set<BarcodeFormat> AZTEC_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.AZTEC));
    public static final Set<BarcodeFormat> PDF417_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.PDF_417));

    private DecodeFormatManager() {
    }
}
