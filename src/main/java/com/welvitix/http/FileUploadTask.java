/*
 * Uploads one file as a multipart form POST through a caller-supplied OkHttpClient, together with
 * optional form fields, and reports the outcome to a FileUploadCallback on the main thread.
 * execute notifies the callback, builds the request in run and enqueues it with this object as the
 * OkHttp Callback. onFailure or onResponse then funnels into handleResponse, which packs the
 * outcome into a ResponseResult and posts it to the main-looper Handler. handleInMainThread
 * reports any failure and then calls onFinish.
 */
package com.welvitix.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welvitix.http.callback.FileUploadCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@Deprecated
public class FileUploadTask implements Callback{

    /**
     * Bound to the main looper so that results arriving on OkHttp's background thread are
     * delivered on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private String url;
    private String name;
    private File uploadFile;
    private RequestParam params;
    private OkHttpClient mClient;
    private FileUploadCallback callback;

    public FileUploadTask(String url,String name, File uploadFile, RequestParam params, OkHttpClient mClient, FileUploadCallback callback) {
        this.url = url;
        this.name = name;
        this.uploadFile = uploadFile;
        this.params = params;
        this.mClient = mClient;
        this.callback = callback;
    }

    /**
     * onPreExecute runs on the caller's thread. An exception thrown while building or enqueuing
     * the request is reported as failure code 1005 without onFinish, because the response path is
     * never reached.
     */
    public void execute() {
        if (callback != null) {
            callback.onPreExecute();
        }
        try {
            run();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(1005, e.getMessage(), e);
            }
        }
    }


    private void run(){

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The file body is wrapped in ProgressRequestBody with the file name and the callback. The
        // file part is added only when the file exists; otherwise only the params are sent.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        uploadFile
                ), uploadFile.getName(), callback);
        if (uploadFile!=null&&uploadFile.exists()) {
            builder.addFormDataPart(name, uploadFile.getName(), progressRequestBody);
        }
        // Each Part in params becomes a plain text form field.
        if (params != null && params.getParamsSize() > 0) {

            for (Part part: params.getParams()) {
                builder.addFormDataPart(part.getKey(), part.getValue());
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        // enqueue returns at once, and the result arrives asynchronously through onFailure or
        // onResponse below.
        mClient.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("Http","onFailure: ",e);
        handleResponse(null, e);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        // The response is closed in finally because handleResponse reads only the code and
        // message, never the body.
        try {
            handleResponse(response, null);
        } finally {
            response.close();
        }
    }

    /**
     * A response sets success from its HTTP status, and a network exception sets code 1005 and its
     * message. For example, a 500 reply gives success false, code 500 and no exception.
     */
    private void handleResponse(okhttp3.Response response, Exception exception) {
        final ResponseResult result = new ResponseResult();
        result.success = false;
        if (response != null) {
            result.success = response.isSuccessful();
            result.code = response.code();
            result.message = response.message();
        } else if (exception != null) {
            result.code = 1005;
            result.exception = exception;
            result.message = exception.getMessage();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleInMainThread(result);
            }
        });
    }

    private void handleInMainThread(ResponseResult result) {
        int code = result.code;
        // An exception takes priority. A non-2xx response without an exception is reported with a
        // null exception, and a successful response leads to no failure call, only onFinish.
        if (result.exception != null) {
            if (callback != null) {
                callback.onFailure(code, result.message, result.exception);
            }
        } else if (!result.success) {
            if (callback != null) {
                callback.onFailure(code, result.message, null);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }


}
