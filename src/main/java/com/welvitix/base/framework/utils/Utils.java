/*
 * Stateless static helpers used across modules. They turn request failures into user messages,
 * convert units, make hashes, hide the keyboard, build the JSON body of open-service calls, read
 * package and device data, drive the torch, check the environment and filter lists locally. Some
 * helpers read BaseApplication's application context, while the others use the context passed in.
 * No method keeps state between calls, and TAG only labels log lines.
 */
package com.welvitix.base.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonParseException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.LocalFilteable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Device, keyboard and request helpers shared by all modules.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * A message for the user that says why a request failed.
     */
    public static String getErrorMessage(Throwable t) {
        // The checks run in order and the first matching type wins. Only t itself is tested, so a
        // cause wrapped inside another exception is not looked at.
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "无法连接服务器，请检查网络或服务器地址";
        } else if (t instanceof HttpException) {
            // The HTTP status, for example 500, is appended so that a report from a user shows
            // which server answer came back.
            return "接口服务器错误 server code : " + ((HttpException) t).code();
        } else if (t instanceof JsonParseException || t instanceof JSONException
                || t instanceof com.alibaba.fastjson.JSONException) {
            return "数据解析错误";
        } else if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            return t.getMessage();
        }
        return "未知错误";
    }

    /**
     * dp in pixels on this device, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px rather than the truncated
        // 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The MD5 digest of text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String stringToMD5(String text) {
        try {
            // text must not be null, because getBytes runs before any digest is made.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, so every byte prints as exactly two hex digits (0x0a
                // prints as 0a), and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            // It is rethrown unchecked so that callers need no try block.
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void closeKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still names the activity window,
            // so the keyboard can still be hidden.
            view = activity.getWindow().getDecorView();
        }
        closeKeyboard(activity, view);
    }

    public static void closeKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // hideSoftInputFromWindow needs only the window token, so any view attached to that
            // window works here.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The request data of the open-service calls: account, compCode and copyCode of the login,
     * plus every entry of params, as a JSON object text.
     */
    public static String getJsonData(LoginInfo loginInfo, Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            // loginInfo is read without a check, so the caller must pass a non-null login.
            json.put("account", loginInfo.account);
            json.put("compCode", loginInfo.compCode);
            json.put("copyCode", loginInfo.copyCode);
            // The params entries are put after the three login values, so a key such as account in
            // params replaces the login value.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // An exception here stops any further entries from being added, but the text of
            // whatever was put so far is still returned.
            Log.e(TAG, "getJsonData", e);
        }
        return json.toString();
    }

    /**
     * The app's version name, or null when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package data. versionName itself can still be null when
            // the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The hospital part of a cloud entry's name, which reads "hospital/user number".
     */
    public static String getHospitalName(String name) {
        if (name == null) {
            return "";
        }
        int index = name.indexOf('/');
        // Only the first slash splits the name: "A/B/7" gives "A". A name without a slash is
        // returned whole.
        return index < 0 ? name : name.substring(0, index);
    }

    /**
     * This device's id as sent to the server.
     */
    public static String getDeviceId() {
        return getAndroidID(BaseApplication.getAppContext());
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes empty text, so callers can send it without a check.
        return id == null ? "" : id;
    }

    /**
     * The push app key of the manifest's JPUSH_APPKEY meta-data; null when it is not set.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("JPUSH_APPKEY");
                // The value goes through toString, so a key written as a number in the manifest
                // still comes back as text.
                return value == null ? null : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppKey", e);
        }
        return null;
    }

    /**
     * Turns the torch of the first camera with a flash on or off.
     */
    public static void openFlashLight(boolean open) {
        try {
            CameraManager manager = (CameraManager) BaseApplication.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return;
            }
            for (String id : manager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE may be null, and Boolean.TRUE.equals treats that as no
                // flash.
                Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    // Only the first camera with a flash is switched before the method returns. If
                    // setTorchMode fails, for example because the camera is in use, the error is
                    // logged and ignored below.
                    manager.setTorchMode(id, open);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "openFlashLight", e);
        }
    }

    /**
     * True when the system has an HTTP proxy set.
     */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // All three conditions must hold. A host with port 8080 counts, while an empty host, an
        // empty port or a port of -1 does not.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * True when an su binary is present.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            // One existing path is enough for true. A path the app is not allowed to see reads as
            // absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items whose filter text contains key, in their order.
     */
    public static <T extends LocalFilteable> List<T> filteLocal(List<T> list, String key) {
        // A new list is returned in every case and never the input, so the caller may change it
        // freely.
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            // A null key keeps every item. The match is case-sensitive, and getFilteString must
            // not return null.
            if (key == null || item.getFilteString().contains(key)) {
                result.add(item);
            }
        }
        return result;
    }
}
