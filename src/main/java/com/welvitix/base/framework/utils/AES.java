/*
 * Encrypts and decrypts bytes with AES in ECB mode with PKCS5 padding, and wraps text encryption
 * with the built-in key as Base64. Padding always adds bytes: 5 input bytes give 16 output bytes
 * and 16 give 32, which Base64 shows as 24 and 44 characters.
 */
package com.welvitix.base.framework.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding as the server's login and password-config services use it.
 */
public class AES {
    private static final String TAG = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_DEFAULT = "YOUR_16_BYTE_KEY";

    private static byte[] encrypt(byte[] plain, byte[] key) throws Exception {
        // A new Cipher for each call, because a Cipher keeps state and is not meant to be shared
        // between threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // init throws InvalidKeyException unless the key is 16, 24 or 32 bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(plain);
    }

    /**
     * Takes raw cipher bytes, so Base64 text must be decoded first; a wrong key or altered data
     * normally ends in a padding exception.
     */
    public static byte[] decrypt(byte[] encrypted, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(encrypted);
    }

    /**
     * text encrypted with the default key, as Base64 without line breaks; text itself when
     * encryption fails.
     */
    public static String encryptString(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] encrypted = encrypt(text.getBytes(StandardCharsets.UTF_8), KEY_DEFAULT.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encryptString failed", e);
            return text;
        }
    }
}
