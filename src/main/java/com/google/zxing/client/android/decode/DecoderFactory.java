/*
 * Chooses a decoder by type string, compared case-insensitively: ZxingDecoder for TYPE_ZXING and
 * ZbarDecoder for TYPE_ZBAR.
 */
package com.google.zxing.client.android.decode;

public class DecoderFactory {
    public static final String TYPE_ZXING = "type_zxing";
    public static final String TYPE_ZBAR = "type_zbar";

    public static IDecoder createDecoder(String type) {
        if (TYPE_ZXING.equalsIgnoreCase(type)) {
            return new ZxingDecoder();
        } else if (TYPE_ZBAR.equalsIgnoreCase(type)) {
            return new ZbarDecoder();
        }
        // A null or any other string, such as "zxing", ends here.
        throw new IllegalArgumentException("参数只能为：type_zxing或者type_zbar");
    }
}
