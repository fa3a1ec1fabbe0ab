/*
 * Settings consumed when an OkHttpClient is built: a timeout, a debug flag, certificate streams
 * for HTTPS, application and network interceptors, and headers shared by requests. Values are
 * collected on the nested Builder and taken over field by field in the private constructor, so a
 * config can only be created through Builder.build(). After that, addHeader is the only method
 * that changes an instance.
 */
package com.welvitix.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

/**
 * OkHttpClient的配置
 */
public class OkHttpClientConfig {

    /**超时时间*/
    private long timeout;
    /** 是否打印日志 */
    private boolean debug;
    /** https证书-输入流 */
    private List<InputStream> certificateList;
    /** 拦截器 */
    private List<Interceptor> interceptors;
    /** 网络拦截器 */
    private List<Interceptor> networkInterceptors;
    /** 公共请求头 */
    private Headers commonHeaders;

    /**
     * The interceptor and certificate lists are shared with the Builder rather than copied, so
     * adding to the Builder after build() also changes this config; lists stay null when nothing
     * was added.
     */
    private OkHttpClientConfig(Builder builder) {
        this.timeout = builder.timeout;
        this.debug = builder.debug;
        this.certificateList = builder.certificateList;
        this.commonHeaders = builder.commonHeaders;
        this.interceptors = builder.interceptors;
        this.networkInterceptors = builder.networkInterceptors;
    }

    public Headers getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * 添加通用的请求头
     *
     * @param key
     * @param value
     */
    public void addHeader(String key, String value) {
        // Headers is immutable, so the header set is rebuilt: existing pairs are copied, every
        // entry named key is dropped (OkHttp matches names case-insensitively), and the new pair
        // is appended. Example: with "Token: a" present, addHeader("Token", "b") leaves only
        // "Token: b".
        Headers.Builder headersBuilder = new Headers.Builder();
        Headers headers = getCommonHeaders();
        if (null != headers && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                headersBuilder.add(headers.name(i), headers.value(i));
            }
            headersBuilder.removeAll(key);
        }
        headersBuilder.add(key, value);
        this.commonHeaders = headersBuilder.build();
    }

    /**
     * No unit is fixed here; OkHttpClientHelper.init passes it as seconds for connect, read and
     * write timeouts, and with the default 0 OkHttp applies no timeout.
     */
    public long getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public List<InputStream> getCertificateList() {
        return certificateList;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors(){
        return networkInterceptors;
    }


    @Override
    public String toString() {
        return "OkHttpClientConfig{" +
                "commonHeaders=" + commonHeaders +
                ", timeout=" + timeout +
                ", debug=" + debug +
                ", certificateList=" + certificateList +
                ", interceptors=" + interceptors +
                '}';
    }

    public static class Builder {
        /** timeout */
        private long timeout;
        /** 打印日志 */
        private boolean debug;
        /** https证书 */
        private List<InputStream> certificateList;
        /** 拦截器 */
        private List<Interceptor> interceptors;
        /** 网络拦截器 */
        private List<Interceptor> networkInterceptors;
        /** 默认的请求头 */
        private Headers commonHeaders;

        public Builder setCommonHeaders(Headers commonHeaders) {
            this.commonHeaders = commonHeaders;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Null interceptors are ignored and the list is created on first use, so getInterceptors
         * returns null rather than an empty list when none were added.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor == null) {
                return this;
            }
            if (interceptors == null) {
                this.interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetWorkInterceptor(Interceptor interceptor) {
            if (interceptor == null) {
                return this;
            }
            if (networkInterceptors == null) {
                this.networkInterceptors = new ArrayList<>();
            }
            networkInterceptors.add(interceptor);
            return this;
        }

        /**
         * Streams are only stored, not read; null entries are skipped, a call with no non-null
         * stream leaves certificateList null, and repeated calls append rather than replace.
         */
        public Builder setCertificates(InputStream... certificates) {

            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    if (certificateList == null) {
                        this.certificateList = new ArrayList<>();
                    }
                    certificateList.add(certificate);
                }
            }

            return this;
        }


        public OkHttpClientConfig build() {
            OkHttpClientConfig clientConfig = new OkHttpClientConfig(this);
            return clientConfig;
        }

    }
}
