package com.reader.base;

/**
 * Stand-in for the UHF reader SDK's hex helpers (com.reader.base.StringTool).
 */
public class StringTool {

    /** One byte as two upper-case hex digits, e.g. 0x0A gives "0A". */
    public static String byteToHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /** count bytes from start as hex pairs separated by spaces, e.g. "E2 00 1A". */
    public static String byteArrayToString(byte[] bytes, int start, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(byteToHexString(bytes[i]));
        }
        return text.toString();
    }

    /** Two hex digits as one byte, e.g. "0A" gives 0x0A. */
    public static byte HexString2Byte(String hex) {
        return (byte) Integer.parseInt(hex.trim(), 16);
    }
}
