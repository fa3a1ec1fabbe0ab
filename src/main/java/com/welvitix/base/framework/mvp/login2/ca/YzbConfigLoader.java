/*
 * Supplies a YzbConfig to a LoadCallback, preferring JSON cached in PreferenceHelper and otherwise
 * fetching static/h5/yzbConfig.json under the current server root. The remote reply is an envelope
 * whose status must be 0, and only its result object is cached, so the cache holds the same text
 * that parseConfig later reads back. load answers synchronously on the caller's thread when the
 * cache parses, while fetchRemote answers later on an OkHttp worker thread, so callers that touch
 * UI must switch threads themselves.
 */
package com.welvitix.base.framework.mvp.login2.ca;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 从后端 static/h5/yzbConfig.json 拉取配置 JSON，即时解析并写入 {@link PreferenceHelper}。
 * 有缓存优先读缓存，拉取失败回调 error。
 */
public class YzbConfigLoader {

    private static final String TAG = "YzbConfigLoader";

    public interface LoadCallback {
        void onResult(YzbConfig config);

        void onError(String error);
    }

    /**
     * 优先从 PreferenceHelper 读取；没有缓存再请求服务端一次。拉取失败回调 onError。
     */
    public void load(final LoadCallback callback) {
        // A missing, empty or unparseable cache makes parseConfig return null, so a corrupt cache
        // falls through to the network instead of failing.
        YzbConfig localConfig = parseConfig(PreferenceHelper.getInstance().getYzbConfig());
        if (localConfig != null) {
            Logger.d("YzbConfigLoader load from Preference cache: " + PreferenceHelper.getInstance().getYzbConfig());
            // Once a config is cached, load never contacts the server again; only a direct
            // fetchRemote call refreshes it.
            callback.onResult(localConfig);
            return;
        }
        fetchRemote(callback);
    }

    /**
     * 强制请求一次远程配置，成功/失败均回调 callback；成功时保存缓存。
     */
    public void fetchRemote(final LoadCallback callback) {
        String url = ServerConfig.buildInstance().getFullRootUrl() + "/static/h5/yzbConfig.json";
        Logger.d("YzbConfigLoader fetchRemote url=" + url);

        // FORCE_NETWORK bypasses OkHttp's local cache, and the no-cache headers ask intermediaries
        // not to reuse a stored copy, so edits to the server file show up on the next fetch.
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .header("Cache-Control", "no-cache")
                .header("Pragma", "no-cache")
                .get()
                .build();

        OkHttpClientHelper.getInstance().getNewClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, "YzbConfigLoader fetchRemote onFailure: " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d("YzbConfigLoader fetchRemote httpCode=" + response.code()
                        + " networkResponse=" + (response.networkResponse() != null)
                        + " cacheResponse=" + (response.cacheResponse() != null));
                // A non-2xx code or a missing body ends here with a fixed message and nothing is
                // saved, so any older cached copy stays in place.
                if (!response.isSuccessful() || response.body() == null) {
                    Logger.e("YzbConfigLoader fetchRemote failed: empty body or http error");
                    callback.onError("yzbConfig 请求失败");
                    return;
                }
                try {
                    String body = response.body().string();
                    Logger.d("YzbConfigLoader fetchRemote responseBody=" + body);
                    // 服务端返回 {"status":0,"result":{...}}，只取 result 保存/解析
                    JSONObject full = JSON.parseObject(body);
                    // fastjson's getIntValue yields 0 for a missing key, so an envelope with no
                    // status passes while {"status":1} is rejected; text that is not a JSON object
                    // throws and lands in the catch.
                    if (full == null || full.getIntValue("status") != 0) {
                        callback.onError("yzbConfig 返回异常");
                        return;
                    }
                    JSONObject result = full.getJSONObject("result");
                    if (result == null) {
                        callback.onError("yzbConfig result 为空");
                        return;
                    }
                    String resultJson = result.toJSONString();
                    PreferenceHelper.getInstance().saveYzbConfig(resultJson);
                    Logger.d("YzbConfigLoader fetchRemote saved yzbConfig=" + resultJson);
                    YzbConfig config = JSON.parseObject(resultJson, YzbConfig.class);
                    // The empty YzbConfig fallback keeps onResult from receiving null on this
                    // path.
                    callback.onResult(config != null ? config : new YzbConfig());
                } catch (Exception e) {
                    Logger.e(e, "YzbConfigLoader fetchRemote parse error: " + e.getMessage());
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Returns null for empty or malformed text and swallows the parse exception, so callers only
     * need a null check.
     */
    public static YzbConfig parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, YzbConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
