/*
 * Runs one asynchronous HTTP request of a given method and turns the reply into typed callbacks on
 * the main thread. execute builds headers from the RequestParam and calls onPreExecute before run
 * builds the Request: GET and DELETE carry the parameters in the URL, while POST, PUT and PATCH
 * send params.getRequestBody(). OkHttp then calls onResponse or onFailure on its own thread, and
 * handleResponse captures status, body text or a mapped error code in a ResponseResult. The rest
 * is posted to the main looper, where the raw response is offered first, the body is parsed into
 * the callback's declared type, and onFinish comes last.
 */
package com.welvitix.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求任务
 */
class OkHttpTask implements Callback {

    /** 请求方式 */
    private Method method;
    /** 调用接口的url */
    private String url;
    /** 请求参数 */
    private RequestParam params;
    /** HttpClient */
    private OkHttpClient client;
    /** 通用的headers */
    private Headers headers;
    /**
     * Every callback invocation after onPreExecute goes through this main-looper handler, so
     * callback code may touch the UI.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /** 回调接口 */
    private HttpRequestCallback callback;

    public OkHttpTask(Method method, String url, RequestParam params, OkHttpClient client, HttpRequestCallback callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.client = client;
        this.callback = callback;
        // A missing RequestParam is replaced by an empty one so execute and run can dereference
        // params without checks.
        if (params == null) {
            this.params = new RequestParam();
        }
    }

    protected void execute() {
        if (params.headers != null) {
            headers = params.headers.build();
        }
        if (callback != null) {
            callback.onPreExecute();
        }
        // There is no try/catch around run here, so an exception while building the request, such
        // as a malformed URL, propagates to the caller after onPreExecute has already run.
        run();
    }

    void run() {
        Request.Builder builder = new Request.Builder();
        String resultUrl = url;
        // For POST, PUT and PATCH a null body leaves the builder without a method call, and
        // OkHttp's Request.Builder then sends a GET to the unmodified url.
        switch (this.method) {
            case GET:
                // obtainFullUrl appends params.getParams() to the URL for GET and DELETE; these
                // methods send no body.
                resultUrl = RequestParam.obtainFullUrl(url, params.getParams());
                builder.get();
                break;
            case POST:
                RequestBody body = params.getRequestBody();
                if (body != null) {
                    builder.post(body);
                }
                break;
            case PUT:
                body = params.getRequestBody();
                if (body != null) {
                    builder.put(body);
                }
                break;
            case DELETE:
                resultUrl = RequestParam.obtainFullUrl(url, params.getParams());
                builder.delete();
                break;
            case PATCH:
                body = params.getRequestBody();
                if (body != null) {
                    builder.patch(body);
                }
        }

        Request request = builder
                .url(resultUrl)
                .headers(headers)
                .build();
        client.newCall(request).enqueue(OkHttpTask.this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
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
        final ResponseResult result = new ResponseResult();
        result.success = false;
        if (response != null) {
            result.success = response.isSuccessful();
            result.code = response.code();
            result.message = response.message();
            try {
                // Reading the whole body here consumes it, so the Response later handed to
                // onOriginResponse still has status and headers but its body is already read.
                result.result = response.body().string();
            } catch (IOException exe) {
                Logger.e(exe);
                result.result = "";
            }

        } else if (e != null) {
            // Here a ConnectException is grouped with EHOSTUNREACH under 1008; timeouts are 1007
            // and any other IOException is 1005 with its own message.
            if (e instanceof SocketTimeoutException) {
                result.code = 1007;
                result.message = "请求/响应超时";
            } else if (e instanceof ConnectException
                    || (e.getMessage() != null && e.getMessage().contains("EHOSTUNREACH"))) {
                result.code = 1008;
                result.message = "连接服务器失败";
            } else {
                result.code = 1005;
                result.message = e.getMessage();
            }
            result.exception = e;
        }
        final okhttp3.Response finalResponse = response;
        this.mHandler.post(new Runnable() {

            @Override
            public void run() {

                // onOriginResponse always precedes the parsed callbacks and receives null when the
                // request failed without a response.
                if (callback != null) {
                    callback.onOriginResponse(finalResponse);
                }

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

        if (result.exception != null) {
            if (callback != null) {
                callback.onFailure(code, result.message, result.exception);
            }
        } else if (result.success) {
            // 解析result
            parseResponseBody(result, callback);
        } else {
            if (callback != null) {
                callback.onFailure(code, result.message, null);
            }
        }

        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 处理返回结果
     *
     * @param result
     * @param callback
     */
    private void parseResponseBody(ResponseResult result, HttpRequestCallback callback) {

        if (callback == null) {
            return;
        }

        String resultStr = result.result;
        Object object = null;
        Type type = callback.getType();
        // The callback's declared type picks the parser: String returns the raw text, exactly
        // Collection.class goes through JSON.parseArray, and any other type through
        // JSON.parseObject; an exception from either parser is only logged.
        if (type == String.class) {
            callback.onSuccess(resultStr);
            return;
        }

        if (type == Collection.class) {
            List<Object> list = null;
            try {
                list = JSON.parseArray(resultStr, new Type[]{type});
            } catch (Exception e) {
                Logger.e(e);
            }
            if (list != null) {
                callback.onSuccess(list);
                return;
            }
        } else {
            try {
                object = JSON.parseObject(resultStr, type);
            } catch (Exception e) {
                Logger.e(e);
            }
            if (object != null) {
                callback.onSuccess(object);
                return;
            }
        }

        // Reached when parsing threw or produced null, for example a body of "null" with a bean
        // type. The failure code is 1006, and the message is "数据获取失败" only when the body contains
        // "全局异常", otherwise empty.
        Log.e("dataParse", "The data parse error, result=" + resultStr);
        callback.onFailure(1006,
                resultStr.contains("全局异常") ? "数据获取失败" : "",
                null);
    }

}
