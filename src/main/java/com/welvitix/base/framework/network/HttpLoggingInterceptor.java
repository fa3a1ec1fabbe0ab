/*
 * OkHttp interceptor that passes each request on unchanged. Depending on the level, it logs the
 * request line, the status line with the elapsed time, and the start of the response body.
 */
package com.welvitix.base.framework.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the requests that pass through it at the chosen level; Level.NONE logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";
    private static final long MAX_BODY_LOG = 4096;

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Lines plus the response body (at most 4 KB). */
        BODY
    }

    /**
     * volatile, so a level set on one thread is seen by requests running on OkHttp's other
     * threads.
     */
    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        // Null is taken as NONE, so intercept never sees a null level.
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a setLevel call made during the request can't mix two levels within one
        // request.
        Level current = level;
        Request request = chain.request();
        if (current == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        Log.d(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)");
        if (current == Level.BODY && response.body() != null) {
            // peekBody copies at most 4096 bytes without consuming the body, so the caller can
            // still read the whole response.
            Log.d(TAG, response.peekBody(MAX_BODY_LOG).string());
        }
        return response;
    }
}
