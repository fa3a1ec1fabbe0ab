/*
 * Turns hex text into characters, two hex digits per character.
 */
package com.welvitix.assetsinventory.utils;

public class HexAsicUtil {

    /**
     * An RFID tag's EPC in hex to the text its bytes spell: "5A433031" gives "ZC01". Zero bytes
     * (padding of a short code) are left out; input that is not hex gives "".
     */
    public static String hexToAscii(String hex) {
        if (hex == null) {
            return "";
        }
        // Spaces are removed first, so "5A 43" reads like "5A43"; an odd count of digits left over
        // gives "".
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            int b;
            try {
                b = Integer.parseInt(s.substring(i, i + 2), 16);
            } catch (NumberFormatException e) {
                return "";
            }
            if (b != 0) {
                // The byte value becomes the char of that code, so 0x80 to 0xFF map to Latin-1
                // characters; "5A00" gives "Z".
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
