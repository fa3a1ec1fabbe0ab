/*
 * Collects a request's text parameters, file parameters and headers. The constructor seeds the
 * headers from OkHttpClientHelper. addParam sorts each value into the params or files list.
 * getRequestBody turns the lists into a form or multipart body for OkHttp, and obtainFullUrl
 * appends text parameters to a URL as a query string.
 */
package com.welvitix.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求参数：普通参数、文件参数和请求头。请求头以OkHttpClientHelper的通用请求头开始。
 */
public class RequestParam {

    /** 请求头，任务发起请求时build */
    Headers.Builder headers = new Headers.Builder();
    /** 普通参数 */
    private List<Part> params = new ArrayList<>();
    /** 文件参数 */
    private List<Part> files = new ArrayList<>();

    /**
     * The common headers are copied only when the helper has its config and returns headers.
     * Otherwise the request starts with no headers.
     */
    public RequestParam() {
        OkHttpClientHelper helper = OkHttpClientHelper.getInstance();
        if (helper.mConfig != null && helper.getCommonHeaders() != null) {
            headers.addAll(helper.getCommonHeaders());
        }
    }

    /**
     * 添加参数：File为文件参数，null不添加，其他值按String.valueOf转成文本
     */
    public RequestParam addParam(String key, Object value) {
        // Null values are dropped, so their key never reaches the body or the URL.
        if (value == null) {
            return this;
        }
        // Files go to the files list. Every other value becomes text, so 3 becomes "3" and true
        // becomes "true".
        if (value instanceof File) {
            files.add(new Part(key, new FileWrapper((File) value)));
        } else {
            params.add(new Part(key, String.valueOf(value)));
        }
        return this;
    }

    /**
     * 添加文件参数，上传时使用给定的文件名
     */
    public RequestParam addParam(String key, File file, String fileName) {
        if (file != null) {
            files.add(new Part(key, new FileWrapper(file, fileName)));
        }
        return this;
    }

    public List<Part> getParams() {
        return params;
    }

    public void setParams(List<Part> params) {
        // The caller's list is kept itself, not copied, so later addParam calls add to that list.
        // Null becomes an empty list so size and body building never see null.
        this.params = params != null ? params : new ArrayList<Part>();
    }

    public int getParamsSize() {
        return params.size();
    }

    public List<Part> getFiles() {
        return files;
    }

    public int getFilesSize() {
        return files.size();
    }

    /**
     * 有文件时为multipart/form-data，否则为表单
     */
    public RequestBody getRequestBody() {
        // One file is enough to switch the whole request to multipart.
        if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Part part : files) {
                FileWrapper wrapper = part.getFileWrapper();
                // Each file part is sent with its wrapper's file name and guessed media type.
                builder.addFormDataPart(part.getKey(), wrapper.fileName,
                        RequestBody.create(wrapper.mediaType, wrapper.file));
            }
            // Text parameters follow the files as plain form-data fields in the same multipart
            // body.
            for (Part part : params) {
                builder.addFormDataPart(part.getKey(), part.getValue());
            }
            return builder.build();
        }
        // With no files, an empty params list still yields an empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Part part : params) {
            builder.add(part.getKey(), part.getValue());
        }
        return builder.build();
    }

    /**
     * 把参数拼到url的查询串上
     */
    public static String obtainFullUrl(String url, List<Part> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, "/list" with a=1 and b="x y" gives "/list?a=1&b=x+y". "/list?x=1" gets "&"
        // before the first pair, and "/list?" or "/list?x=1&" get nothing added.
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        for (Part part : params) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(part.getKey())).append('=').append(encode(part.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder turns spaces into "+" and a null key or value into an empty string.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this fallback, which returns the raw
            // text, is not reached in practice.
            return s;
        }
    }

    @Override
    public String toString() {
        return "RequestParam{params=" + params + ", files=" + files + "}";
    }
}
