/*
 * Passes responses through, but on HTTP 403 starts a session refresh through
 * GeneralWebApi.asyncCookit, blocks until it completes, then replays the request once with the
 * shared common headers. intercept passes its latch to asyncCookit through the countDownLatch
 * field, written under the instance lock.
 */
package com.welvitix.base.framework.interceptors;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.ResponseResult;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 会话超时拦截器
 */
public class SessionTimeoutInterceptor implements Interceptor {
    private static final String TAG = "SessionTimeoutInterceptor";
    BaseApplication app;
    GeneralWebApi api;
    CountDownLatch countDownLatch;

    public SessionTimeoutInterceptor() {
        app = BaseApplication.getAppContext();
        api = new GeneralWebApi();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        RequestBody body = request.body();
        String method = request.method();
        // The original request is always sent first; its url, body and method were read beforehand
        // so the replay can reuse them.
        Response response = chain.proceed(request);

        ResponseResult responseResult = new ResponseResult();
        responseResult.success = false;
        responseResult.success = response.isSuccessful();
        responseResult.code = response.code();
        responseResult.message = response.message();
        // 所有API返回值都经过此处理


        if (responseResult.code == 403) {
            //sessionId失效
            // 异步刷新session
            CountDownLatch latch = new CountDownLatch(1);
            // Each 403 creates its own latch, and setting the field and starting the refresh
            // together under the lock ties that latch to this refresh.
            synchronized (this) {
                countDownLatch = latch;
                asyncCookit();
            }

            // Released by onComplete in asyncCookit; await blocks the OkHttp calling thread
            // meanwhile.
            //在这里需要阻塞住当前的线程，等待刷新了session才恢复，否则会导致新的请求和刷新session的请求一起发了出去
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // The rebuilt request carries only the common headers from OkHttpClientHelper, not the
            // headers of the original request.
            OkHttpClientHelper httpClientHelper = OkHttpClientHelper.getInstance();
            Headers headers = httpClientHelper.getCommonHeaders();

            // clone遗弃的请求，生成新请求
            Request.Builder newBuilder = new Request.Builder()
                    .url(url)
                    .headers(headers);
            // Other methods such as GET, HEAD or DELETE keep their original method and body.
            if ("POST".equals(method)) {
                newBuilder.post(body);
            } else if ("PUT".equals(method)) {
                newBuilder.put(body);
            } else if ("PATCH".equals(method)) {
                newBuilder.patch(body);
            } else {
                newBuilder.method(method, body);
            }
            // 将旧请求关闭

            response.close(); // 这行代码不能少
            // The replay goes on through the rest of the chain without passing this interceptor
            // again, so a second 403 reaches the caller instead of being retried.
            Response newResponse = chain.proceed(newBuilder.build());
            return newResponse;
        }
        return response;
    }

    private void asyncCookit() {
        // Copied into a local so the callback releases this refresh's latch even if a later 403
        // replaces countDownLatch.
        final CountDownLatch latch = countDownLatch;
        api.asyncCookit(new GeneralWebApi.OnAsyncCookitListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onComplete(boolean success) {
                latch.countDown();
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
