/*
 * Turns a password-validate-config response into its key/value map, handling both plain responses
 * and responses whose payload is encoded in vadpData. parseConfigData chooses the path: type 0
 * goes through decryptVadpDataAes, type 1 through decryptVadpData. The resulting JSON is parsed
 * again as a PasswordValidateConfigResponse, whose own code and data decide the result. Both
 * decoders catch their errors, log them and return null, which parseConfigData treats as no
 * config.
 */
package com.welvitix.base.framework.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Decrypt and parse password-validate-config response ({@code vadpType} / {@code vadpData}).
 */
public final class PasswordValidateConfigUtil {

    private static final String TAG = "PasswordValidateConfigUtil";
    private static final String VADP_AES_KEY_DEFAULT = "YOUR_16_BYTE_KEY";

    /**
     * One Gson instance is shared by all calls. Gson holds no per-call state.
     */
    private static final Gson GSON = new Gson();

    /**
     * Instances cannot be created, so the class is used only through its static methods.
     */
    private PasswordValidateConfigUtil() {
    }

    /**
     * Decrypt with AES; {@code data} is Base64. Key from {@link #VADP_AES_KEY_DEFAULT}.
     */
    public static String decryptVadpDataAes(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // The key string is used directly as its UTF-8 bytes, with no derivation step. data
            // must be Base64 text of the ciphertext.
            byte[] key = VADP_AES_KEY_DEFAULT.getBytes(StandardCharsets.UTF_8);
            byte[] cipher = Base64.decode(data, Base64.DEFAULT);
            byte[] plain = AES.decrypt(cipher, key);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(e, TAG + " decryptVadpDataAes failed");
            return null;
        }
    }

    /**
     * Slice-split Base64: first 5 chars are ignored, last 5 chars dropped; entire middle segment is Base64.
     */
    public static String decryptVadpData(String data) {
        // At length 10 or less, dropping 5 characters from each end leaves nothing to decode. For
        // example, a 14-character input leaves characters 5 to 8, which is 4 characters.
        if (TextUtils.isEmpty(data) || data.length() <= 10) {
            return null;
        }
        try {
            String body = data.substring(5, data.length() - 5);
            byte[] decoded = Base64.decode(body, Base64.DEFAULT);
            return new String(decoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(e, TAG + " decryptVadpData failed");
            return null;
        }
    }

    /**
     * Returns config map when code is 200 and {@code data} is non-null; otherwise null.
     */
    public static Map<String, String> parseConfigData(PasswordValidateConfigResponse vo) {
        if (vo == null) {
            return null;
        }
        // Takes the plain path when vadpEncrypt is not exactly TRUE (null counts as not
        // encrypted), or when vadpType is null or anything other than 0 or 1.
        if (!Boolean.TRUE.equals(vo.getVadpEncrypt()) || vo.getVadpType() == null
                || (vo.getVadpType() != 0 && vo.getVadpType() != 1)) {
            // The plain path also requires code 200 and non-null data, so an error response yields
            // null.
            if (vo.getCode() == 200 && vo.getData() != null) {
                return vo.getData();
            }
            return null;
        }
        String json;
        if (vo.getVadpType() == 0) {
            json = decryptVadpDataAes(vo.getVadpData());
        } else {
            json = decryptVadpData(vo.getVadpData());
        }
        // A failed decode returns null, and it stops here before Gson is called.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PasswordValidateConfigResponse inner = GSON.fromJson(json, PasswordValidateConfigResponse.class);
        // The decoded JSON has the same shape as the outer response, and its own code must also be
        // 200.
        if (inner != null && inner.getCode() == 200 && inner.getData() != null) {
            return inner.getData();
        }
        return null;
    }
}
