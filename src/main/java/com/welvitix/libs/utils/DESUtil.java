/*
 * Encrypts a string by applying DES repeatedly with key material taken from up to three strings.
 * Both the text and the keys are cut into 4-character pieces, each encoded as an 8-byte block by
 * toBlock. Every data block passes through each key block in turn, and the 16 hex characters of
 * each result are appended. Example: "abcdef" with only the key "12345" gives two data blocks and
 * two DES keys, so each block is encrypted twice and 32 hex characters come out.
 */
package com.welvitix.libs.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录密码加密（服务端saltkey给出密钥）。
 * 明文每4个字符（UTF-16BE，共64位，不足补0）为一块；每个密钥也按4个字符切成若干个64位的DES密钥。
 * 每块依次用firstKey、secondKey、thirdKey的各段密钥做DES加密（ECB，无填充），结果以大写十六进制拼接。
 * 为空的密钥跳过。
 */
public class DESUtil {

    public String strEnc(String data, String firstKey, String secondKey, String thirdKey) {
        if (data == null) {
            return "";
        }
        List<byte[]> keys = new ArrayList<>();
        addKeys(keys, firstKey);
        addKeys(keys, secondKey);
        addKeys(keys, thirdKey);
        StringBuilder out = new StringBuilder();
        try {
            // Null and empty data both yield an empty string; for empty data the loop runs zero
            // times.
            for (int i = 0; i < data.length(); i += 4) {
                byte[] block = toBlock(data.substring(i, Math.min(data.length(), i + 4)));
                for (byte[] key : keys) {
                    // NoPadding works because toBlock always returns exactly 8 bytes, one DES
                    // block; a new Cipher is obtained for each key.
                    Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
                    block = cipher.doFinal(block);
                }
                for (byte b : block) {
                    out.append(String.format("%02X", b & 0xff));
                }
            }
        } catch (GeneralSecurityException e) {
            // An algorithm or key failure is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static void addKeys(List<byte[]> keys, String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        for (int i = 0; i < key.length(); i += 4) {
            keys.add(toBlock(key.substring(i, Math.min(key.length(), i + 4))));
        }
    }

    /**
     * 至多4个字符 → 8字节
     */
    private static byte[] toBlock(String chars) {
        byte[] block = new byte[8];
        byte[] bytes = chars.getBytes(StandardCharsets.UTF_16BE);
        // Input longer than 4 characters would be cut at 8 bytes; callers pass at most 4, and
        // fewer leave zero bytes at the end.
        System.arraycopy(bytes, 0, block, 0, Math.min(8, bytes.length));
        return block;
    }
}
