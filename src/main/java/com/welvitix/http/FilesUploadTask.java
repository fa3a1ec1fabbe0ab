/*
 * Uploads one or more files, together with plain form fields, as a single asynchronous POST and
 * reports the outcome to a FileUploadCallback on the main thread. execute builds the headers from
 * the RequestParam and calls onPreExecute. run then assembles a multipart body, or a url-encoded
 * form when there are no files, and enqueues it on the given OkHttpClient with this object as the
 * OkHttp Callback. OkHttp's onResponse and onFailure both go to handleResponse, which fills a
 * ResponseResult on the network thread and posts it to mHandler; handleInMainThread then picks one
 * of onFailure or onSuccess and always calls onFinish.
 */
package com.welvitix.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welvitix.http.callback.FileUploadCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求任务
 */
public class FilesUploadTask implements Callback {
    /**
     * Bound to the main looper so the result callbacks, including onFinish, run on the UI thread;
     * upload progress is not routed through it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /** 调用接口的url */
    private String url;
    /** 请求参数 */
    private RequestParam params;
    /** HttpClient */
    private OkHttpClient mClient;
    /** 通用的headers */
    private Headers headers;
    /** 回调接口 */
    private FileUploadCallback callback;
    private String name;

    public FilesUploadTask(String url, RequestParam params, OkHttpClient client, FileUploadCallback callback) {
        this.url = url;
        this.params = params;
        this.mClient = client;
        this.callback = callback;
    }

    public void execute() {

        if (params.headers != null) {
            headers = params.headers.build();
        }

        if (callback != null) {
            callback.onPreExecute();
        }

        // Only exceptions thrown while building or enqueueing the request land here, reported as
        // code 1005; network errors arrive later through onFailure(Call, IOException). This path
        // calls onFailure without a following onFinish.
        try {
            run();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(1005, e.getMessage(), e);
            }
        }
    }

    private void run() {

        RequestBody requestBody = null;

        // Any file switches the whole request to multipart/form-data; with no files but some
        // fields a FormBody is used, and with neither requestBody stays null.
        if (params != null && params.getFilesSize() > 0) {

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // 添加文件参数
            for (Part part : params.getFiles()) {
                String key = part.getKey();
                FileWrapper fileWrapper = part.getFileWrapper();
                String fileName = fileWrapper.fileName;

                // The part's file name is URL-encoded as UTF-8, so "my photo.jpg" is sent as
                // "my+photo.jpg"; if encoding throws, the raw name from fileWrapper is kept.
                try {
                    fileName = URLEncoder.encode(fileWrapper.fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Wrapping the file body lets the callback, acting as the IProgress, receive
                // per-chunk progress tagged with the encoded file name while OkHttp writes the
                // upload.
                ProgressRequestBody build = new ProgressRequestBody(
                        RequestBody.create(fileWrapper.mediaType, fileWrapper.file),
                        fileName,
                        callback);
                builder.addFormDataPart(key, fileName, build );

            }

            // 添加其他的参数
            if (params.getParamsSize() > 0) {
                for (Part part : params.getParams()) {
                    builder.addFormDataPart(part.getKey(), part.getValue());
                }
            }
            requestBody = builder.build();
        } else if (params != null && params.getParamsSize() > 0) {
            // 仅有其他参数
            FormBody.Builder builder = new FormBody.Builder();
            for (Part part : params.getParams()) {
                builder.add(part.getKey(), part.getValue());
            }
            requestBody = builder.build();
        }

        // 初始化Request
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(requestBody)
                .build();
        // 发起异步请求
        mClient.newCall(request).enqueue(FilesUploadTask.this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("Http", "onFailure: ",e);
        handleResponse(null, e);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        handleResponse(response, null);
    }

    /**
     * 处理请求结果
     *
     * @param response
     * @param e
     */
    private void handleResponse(okhttp3.Response response, Exception e) {

        // success starts false, so both the exception branch and a result with neither response
        // nor exception end up in onFailure in handleInMainThread.
        final ResponseResult result = new ResponseResult();
        result.success = false;
        if (response != null) {
            result.success = response.isSuccessful();
            result.code = response.code();
            result.message = response.message();
            try {
                // The body is read fully into a String here on the OkHttp thread, so the
                // main-thread code does no network I/O; a read error leaves an empty result but
                // keeps the HTTP status and message.
                result.result = response.body().string();
            } catch (IOException exe) {
                Logger.e(exe);
                result.result = "";
            }

        } else if (e != null) {
            // Transport errors map to library codes: a timeout gives 1007, a message containing
            // EHOSTUNREACH gives 1008, and anything else gives 1005 with the exception's own
            // message.
            if (e instanceof SocketTimeoutException) {
                result.code = 1007;
                result.message = "请求/响应超时";
            } else if (e.getMessage() != null && e.getMessage().contains("EHOSTUNREACH")) {
                result.code = 1008;
                result.message = "连接服务器失败";
            } else {
                result.code = 1005;
                result.message = e.getMessage();
            }
            result.exception = e;
        }

        this.mHandler.post(new Runnable() {

            @Override
            public void run() {
                handleInMainThread(result);
            }
        });
    }

    /**
     * 在主线程里面处理请求结果
     * onSuccess、onFailure、onFinish
     *
     * @param result
     */
    private void handleInMainThread(final ResponseResult result) {

        int code = result.code;

        // A transport exception wins first, then a 2xx response delivers the raw body string, and
        // any other HTTP status, for example 404, is reported as onFailure(404, message, null).
        if (result.exception != null) {
            if (callback != null) {
                callback.onFailure(code, result.message, result.exception);
            }
        } else if (result.success) {
            if (callback != null) {
                callback.onSuccess(result.result);
            }
        } else {
            if (callback != null) {
                callback.onFailure(code, result.message, null);
            }
        }

        if (callback != null) {
            callback.onFinish();
        }
    }

}
