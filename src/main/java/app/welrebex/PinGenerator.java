/*
 * Builds a random string one character at a time, picking each character uniformly from 62 digits
 * and letters with one shared SecureRandom.
 */
package app.welrebex;

import java.security.SecureRandom;

public class PinGenerator {
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random PIN of the given length, drawn from digits and letters, for authorizing a
     * certificate container.
     */
    public static String generate(int length) {
        StringBuilder pin = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so the index is always valid inside CHARS; a length of
            // 0 gives an empty string.
            pin.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return pin.toString();
    }
}
