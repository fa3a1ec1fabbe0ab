/*
 * Runs on every OkHttp call and reads sCookies afresh each time, so a newer login cookie applies
 * from the next request on.
 */
package com.welvitix.base.framework.network.interceptor;

import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the server session with every request: a request without a Cookie header gets the session
 * cookie (name=value) of BaseApplication.sCookies, which holds the last Set-Cookie of the login
 * chain.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookies = BaseApplication.sCookies;
        // With no stored cookie there is no session to send, and a Cookie header the caller set
        // itself wins over the stored one.
        if (TextUtils.isEmpty(cookies) || request.header("Cookie") != null) {
            return chain.proceed(request);
        }
        // Keeps only the first name=value pair: "SID=abc; Path=/; HttpOnly" becomes "SID=abc",
        // without the attributes a Cookie header does not carry.
        String session = cookies.split(";")[0].trim();
        return chain.proceed(request.newBuilder().header("Cookie", session).build());
    }
}
