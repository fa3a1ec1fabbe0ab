/*
 * Normalises scanner output before lookup: decode trims the input and, for tag reads, converts the
 * hex EPC to text. It returns null for anything that yields no code. ScanEncoderUtil calls it
 * first on every scan.
 */
package com.welvitix.goodsinventory.utils;

import android.text.TextUtils;

/**
 * Turns what a scanner delivers into the goods code printed on the label. A UHF tag (source 2)
 * delivers its EPC as hex, whose bytes are the code's characters (zero bytes pad it); a camera
 * (source 1) or a gun/PDA (source 3) delivers the code as text.
 */
public class HuadongEncode {

    /**
     * Only this source value triggers hex conversion; every other value, including unknown ones,
     * is treated as text.
     */
    private static final int SOURCE_TAG = 2;

    /**
     * The code, or null when nothing usable was read (empty input, or a tag that is not hex).
     */
    public String decode(String scanned, int source) {
        if (scanned == null) {
            return null;
        }
        String code = scanned.trim();
        if (source == SOURCE_TAG) {
            // Spaces inside the hex are removed first, so "41 42 00" becomes "414200", which
            // decodes to "AB".
            code = hexToText(code.replace(" ", ""));
        }
        // A null from hexToText and input made only of whitespace both end as null.
        return TextUtils.isEmpty(code) ? null : code;
    }

    private static String hexToText(String hex) {
        // Each character needs two hex digits, so an odd length cannot be split into bytes.
        if (hex.length() % 2 != 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            int b;
            try {
                b = Integer.parseInt(hex.substring(i, i + 2), 16);
            } catch (NumberFormatException e) {
                return null;
            }
            // Zero bytes are skipped wherever they appear, not only at the end. Every other byte
            // becomes the char of the same value, from 0x01 to 0xFF.
            if (b != 0) {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
