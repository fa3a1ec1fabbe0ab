package com.rscja.utility;

/**
 * Stand-in for the Chainway string helpers (com.rscja.utility.StringUtility).
 */
public class StringUtility {

    /** True when the text is one or more hexadecimal digits. */
    public static boolean isHexNumberRex(String text) {
        return text != null && text.matches("[0-9a-fA-F]+");
    }
}
