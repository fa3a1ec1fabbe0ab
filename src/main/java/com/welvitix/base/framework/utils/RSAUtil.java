/*
 * Encrypts text with an RSA public key and extracts that key from an HTML page.
 * extractPublicKeyFromHtml finds the Base64 key assigned to publicKey in a script. encrypt decodes
 * that key as X.509, encrypts the UTF-8 bytes with PKCS#1 v1.5 padding and returns the ciphertext
 * as single-line Base64.
 */
package com.welvitix.base.framework.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密工具类。
 * 使用 RSA/ECB/PKCS1Padding + Base64 输出。
 */
public class RSAUtil {

    /**
     * 使用 RSA 公钥加密明文，返回 Base64 编码的密文。
     *
     * @param plainText 明文字符串（如 JSON 字符串）
     * @param publicKeyBase64 公钥 Base64 字符串（X.509 格式）
     * @return Base64 编码的加密后的字符串，失败返回 null
     */
    public static String encrypt(String plainText, String publicKeyBase64) {
        try {
            // 解码 Base64 公钥
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            // The key text must be Base64 of a DER X.509 SubjectPublicKeyInfo, such as the body of
            // a PEM public key without its header lines.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            // RSA 加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A single doFinal call means the UTF-8 input must fit in one RSA block, which is the
            // key length in bytes minus 11, e.g. 245 bytes for a 2048-bit key. Longer input
            // throws, and the method returns null.
            byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));

            // Base64 编码输出
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a malformed key or a null argument, ends here, so callers
            // must check for null.
            return null;
        }
    }

    /**
     * 从返回的 HTML 内容中提取公钥字符串。
     * 公钥在 HTML 里形如：var publicKey = '...';
     * 也支持双引号形式，找不到时返回空串。
     */
    public static String extractPublicKeyFromHtml(String html) {
        if (html == null || html.isEmpty()) return "";

        final String markerSingle = "var publicKey = '";
        final String markerDouble = "var publicKey = \"";

        int startIndex = html.indexOf(markerSingle);
        String quoteChar = "'";
        if (startIndex < 0) {
            startIndex = html.indexOf(markerDouble);
            quoteChar = "\"";
        }

        if (startIndex < 0) return "";

        // Recomputes which marker matched by comparing with the single-quote position, so the skip
        // length fits the quote style. Example: "var publicKey = 'ABC';" starts the key right
        // after the quote and returns "ABC".
        int keyStart = startIndex + (startIndex == html.indexOf(markerSingle) ? markerSingle.length() : markerDouble.length());
        // The key ends at the next matching quote, and an unterminated value returns the empty
        // string.
        int keyEnd = html.indexOf(quoteChar.charAt(0), keyStart);
        if (keyEnd < 0) return "";

        return html.substring(keyStart, keyEnd);
    }
}
