/*
 * Builds a fresh HttpLoggingInterceptor on each call and sets its level to NONE before returning
 * it.
 */
package com.welvitix.base.framework.network.interceptor;

import com.welvitix.base.framework.network.HttpLoggingInterceptor;

public class InterceptorUtils {

    public static HttpLoggingInterceptor getLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logInterceptor;
    }

}
