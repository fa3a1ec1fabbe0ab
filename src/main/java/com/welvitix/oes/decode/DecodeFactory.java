/*
 * Chooses between the two scan decoders by testing ScanDecoder's pattern first and
 * ScanDecoderOes's second, so a scan that matches both is handled as the first kind. isPattern
 * returns a type code that callers pass back into findInvOrder, which sends it to the matching
 * decoder's static order check.
 */
package com.welvitix.oes.decode;

public class DecodeFactory {

    public static final int PATTERN_RESULT_NONE = -1;
    public static final int PATTERN_RESULT_HERP = 1;
    public static final int PATTERN_RESULT_OES = 2;

    /**
     * Returns null for null input or for a scan that neither pattern accepts, so callers must
     * check for null.
     */
    public static IDecode createFrom(String scan) {
        if (scan == null) return null;
        if (ScanDecoder.isPattern(scan)) {
            return new ScanDecoder(scan);
        } else if (ScanDecoderOes.isPattern(scan)) {
            return new ScanDecoderOes(scan);
        } else {
            return null;
        }
    }

    public static int isPattern(String data) {
        if (data == null) return PATTERN_RESULT_NONE;

        if (ScanDecoder.isPattern(data)) {
            return PATTERN_RESULT_HERP;
        } else if (ScanDecoderOes.isPattern(data)) {
            return PATTERN_RESULT_OES;
        } else {
            return PATTERN_RESULT_NONE;
        }
    }

    public static boolean findInvOrder(int patternType, String scan, String invWeb, String invModaidc) {
        if (patternType == PATTERN_RESULT_HERP) {
            return ScanDecoder.findInvOrder(scan, invWeb, invModaidc);
        } else if (patternType == PATTERN_RESULT_OES) {
            return ScanDecoderOes.findInvOrder(scan, invWeb, invModaidc);
        } else {
            return false;
        }
    }
}
