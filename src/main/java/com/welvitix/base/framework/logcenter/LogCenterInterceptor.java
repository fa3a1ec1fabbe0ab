/*
 * Logs one entry per HTTP call through LogCenter and passes each request and response through
 * unchanged. intercept times the call from before any body sampling to when headers arrive. It
 * records a transport or runtime failure and rethrows it, and a non-2xx reply always yields an
 * ERROR entry. For 2xx replies, checkBizFail reads the sampled JSON to choose ERROR or DEBUG.
 * peekRequest, peek and combineDetail turn bodies into short text, giving a placeholder for
 * binary, streaming or unreadable bodies so that logging never fails the call.
 */
package com.welvitix.base.framework.logcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * OkHttp 拦截器：按 URL 记录一条 HTTP 日志。
 * <p>
 * - 非详细模式：只记录 URL / 耗时 / 结果
 * - 详细模式（DETAIL 或 debugAll）：额外记录参数（请求体）与响应体前 64KB
 * - 失败（传输异常或 HTTP 非 2xx）：无论是否详细模式，都记录一条 ERROR
 * - 业务失败（status 非 0 或 code 非 200）：记录 ERROR；成功：记录 DEBUG
 * <p>
 * 用法：
 * new OkHttpClient.Builder()
 *     .addInterceptor(new LogCenterInterceptor())
 *     .build();
 */
public class LogCenterInterceptor implements Interceptor {

    /**
     * 请求体 / 响应体最多采样 64KB
     */
    private static final long MAX_PEEK = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        String url = request.url().toString();
        // 行摘要只放短路径，完整 URL 放 ext
        String shortPath = request.url().encodedPath();

        // The clock starts before the request body is sampled, so in detail mode dur also covers
        // the time spent copying that body.
        long start = System.currentTimeMillis();

        // 仅 DETAIL 或 debugAll 模式下才采集 requestBody
        boolean detailMode = LogCenter.isDetailMode() || LogCenter.isDebugAll();
        String requestBody = null;
        if (detailMode) {
            requestBody = peekRequest(request);
        }

        Response response;
        try {
            // Only the downstream chain runs inside the try, so failures inside this interceptor's
            // own logging are not reported as request failures.
            response = chain.proceed(request);
        } catch (IOException e) {
            long dur = System.currentTimeMillis() - start;
            LogCenter.e("HTTP",
                    method + " " + shortPath + " 请求异常 " + e.getClass().getSimpleName() + ": " + e.getMessage(),
                    combineDetail(requestBody, null),
                    "http=- url=" + url + " dur=" + dur + "ms");
            // Rethrowing the same exception object means callers see exactly the failure they
            // would without this interceptor; the entry is a side effect.
            throw e;
        } catch (RuntimeException e) {
            // 运行期异常同样记录后再抛出
            long dur = System.currentTimeMillis() - start;
            LogCenter.e("HTTP",
                    method + " " + shortPath + " 请求异常 " + e.getClass().getSimpleName() + ": " + e.getMessage(),
                    combineDetail(requestBody, null),
                    "http=- url=" + url + " dur=" + dur + "ms");
            throw e;
        }

        // dur is measured when proceed returns, i.e. when headers arrive, so body download time is
        // not included.
        long dur = System.currentTimeMillis() - start;
        int status = response.code();
        // A 404 taking 120 ms gives "http=404 url=... dur=120ms"; the failure branches above use
        // "http=-" because no status exists.
        String ext = "http=" + status + " url=" + url + " dur=" + dur + "ms";

        // isSuccessful is true only for 200..299, so a 3xx or 4xx reply lands here and its body is
        // sampled even outside detail mode.
        if (!response.isSuccessful()) {
            // 失败：无论是否详细模式，都记录一条（含响应体）
            String body = peek(response);
            LogCenter.e("HTTP",
                    method + " " + shortPath + " HTTP " + status,
                    combineDetail(requestBody, body),
                    ext);
            return response;
        }

        // HTTP 2xx：再区分业务层失败 / 成功
        String rspBody = detailMode ? peek(response) : null;
        // Outside detail mode rspBody is null, checkBizFail returns 0 and the entry is always a
        // plain success, so business failures are only detected in detail mode.
        int bizCode = checkBizFail(rspBody);
        if (bizCode != 0) {
            LogCenter.e("HTTP",
                    method + " " + shortPath + " 业务失败(" + bizCode + ")",
                    combineDetail(requestBody, rspBody),
                    ext);
        } else if (detailMode) {
            LogCenter.d("HTTP", method + " " + shortPath + " 成功", combineDetail(requestBody, rspBody), ext);
        } else {
            // The non-detail success entry carries no detail, keeping the record to summary plus
            // ext.
            LogCenter.d("HTTP", method + " " + shortPath + " 成功", null, ext);
        }

        return response;
    }

    /**
     * 尝试读取请求体；流式（oneShot/duplex）不读取，避免被消费。
     */
    private String peekRequest(Request request) {
        RequestBody body = request.body();
        if (body == null) return null;
        try {
            // A one-shot or duplex body can be written only once, so writing it here would leave
            // nothing for the real call.
            if (body.isOneShot() || body.isDuplex()) {
                return "(流式请求, 不读取)";
            }

            String contentType = body.contentType() == null ? "" : body.contentType().toString();
            // contentLength is -1 when OkHttp does not know the size. The multipart check must run
            // before the text list because "multipart/form-data" contains "form" and would
            // otherwise be read in full.
            if (contentType.isEmpty()) return "(无Content-Type, length=" + body.contentLength() + ")";
            // multipart 只给摘要
            if (contentType.contains("multipart")) {
                return "(multipart, length=" + body.contentLength() + ")";
            }
            // 文本类才读取
            if (contentType.contains("json")
                    || contentType.contains("text")
                    || contentType.contains("xml")
                    || contentType.contains("urlencoded")
                    || contentType.contains("form")) {
                // writeTo copies the whole body into memory even though at most MAX_PEEK bytes are
                // kept.
                Buffer buf = new Buffer();
                body.writeTo(buf);
                long size = buf.size();
                if (size == 0) return null;
                // The limit counts bytes: a 70000-byte body keeps its first 65536 bytes and gets
                // the suffix "共70000字节".
                String text = buf.readUtf8(Math.min(size, MAX_PEEK));
                return size > MAX_PEEK
                        ? text + "...(截断, 共" + size + "字节)"
                        : text;
            }
            // Other types, such as images or octet streams, are reduced to their type and declared
            // length.
            return "(" + contentType + ", length=" + body.contentLength() + ")";
        } catch (Throwable t) {
            // Catching Throwable turns any read error into text in the detail, so sampling cannot
            // break the request.
            return "(读取请求体失败: " + t.getMessage() + ")";
        }
    }

    /**
     * 把请求参数和响应体拼成一段 detail 文本：有请求体就单独标一行，再接响应体。
     */
    private static String combineDetail(String requestBody, String responseBody) {
        // With no request text, the response text (possibly null) is returned alone. With request
        // text but no response, only the "请求参数" line is produced.
        if (requestBody == null) return responseBody;
        StringBuilder sb = new StringBuilder();
        sb.append("请求参数: ").append(requestBody);
        if (responseBody != null) {
            sb.append("\n---- 响应 ----\n").append(responseBody);
        }
        return sb.toString();
    }

    /**
     * 用 peekBody 读取文本类响应体，不消耗原响应流。
     */
    private String peek(Response response) {
        try {
            ResponseBody body = response.body();
            if (body == null) return null;
            String contentType = body.contentType() == null ? "" : body.contentType().toString();
            if (contentType.isEmpty()) return "(无Content-Type, length=" + body.contentLength() + ")";
            if (contentType.contains("json") || contentType.contains("text") || contentType.contains("xml") || contentType.contains("html")) {
                return response.peekBody(MAX_PEEK).string();
            }
            return "(" + contentType + ", length=" + body.contentLength() + ")";
        } catch (Throwable t) {
            return "(读取响应体失败: " + t.getMessage() + ")";
        }
    }

    /**
     * 业务失败判定：成功返回 0；失败返回业务码（非 0）。
     * 约定：JSON 响应里 status 字段非 0、或 code 字段非 200 视为业务失败。
     */
    private int checkBizFail(String responseBody) {
        // Null, empty or non-object bodies (arrays, HTML, placeholders such as
        // "(无Content-Type...") count as success.
        if (TextUtils.isEmpty(responseBody)) return 0;
        String s = responseBody.trim();
        if (!s.startsWith("{")) return 0;
        try {
            // A parse error is swallowed below and also counts as success.
            JSONObject jo = JSON.parseObject(responseBody);
            if (jo == null) return 0;
            if (jo.containsKey("status")) {
                int status = jo.getIntValue("status");
                // status is checked first: {"status":3,"code":200} returns 3, while
                // {"status":0,"code":500} passes here and returns 500 from the code check.
                if (status != 0) return status;
            }
            if (jo.containsKey("code")) {
                int code = jo.getIntValue("code");
                if (code != 200) return code;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }
}
