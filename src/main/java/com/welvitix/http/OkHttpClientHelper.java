package com.welvitix.http;

import android.content.Context;
import android.util.Log;

import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.http.https.HttpsCerManager;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient的帮助类，用作管理和配置OkhttpClient,当配置参数变化时候，reset，不需要每次都进行new对象操作
 */
public class OkHttpClientHelper {


    public static final String TAG = "OkHttpClientHelper";
    private static OkHttpClientHelper helper;
    OkHttpClient.Builder mClientBuilder = null;
    OkHttpClientConfig mConfig = null;
    private OkHttpClient mClient;

    /**
     * Lazily created singleton using double-checked locking.
     */
    public static OkHttpClientHelper getInstance() {
        if (helper == null) {
            synchronized (OkHttpClientHelper.class) {
                if (helper == null) {
                    helper = new OkHttpClientHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Must run before any request, because getNewClient, getCommonHeaders and addHeader all use
     * state set here. An already built client is kept until setResetClient is called.
     */
    public void init(Context context, OkHttpClientConfig config) {
        this.mConfig = config;

        long timeout = config.getTimeout();
        mClientBuilder = new OkHttpClient.Builder();
        // HTTP response cache in the app cache directory: 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
        mClientBuilder.cache(cache);
        mClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS);
        // OkHttp may silently retry a request after a connection failure.
        mClientBuilder.retryOnConnectionFailure(true);
        // interceptor
        List<Interceptor> interceptors = config.getInterceptors();
        // Application interceptors run once per call in list order. Network interceptors run for
        // each network request, including redirects and retries.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                mClientBuilder.addInterceptor(interceptor);
            }
        }

        List<Interceptor> NetworkInterceptors = config.getNetworkInterceptors();
        if (NetworkInterceptors != null && NetworkInterceptors.size() > 0) {
            for (Interceptor interceptor : NetworkInterceptors) {
                mClientBuilder.addNetworkInterceptor(interceptor);
            }
        }
        // ssl/tls
        List<InputStream> certificateList = config.getCertificateList();
        // Certificates are installed only when at least one stream was given; otherwise the
        // builder's default TLS trust stays in place.
        if (certificateList != null && certificateList.size() > 0) {
            HttpsCerManager httpsCerManger = new HttpsCerManager(mClientBuilder);
            httpsCerManger.setCertificates(certificateList);
        }
    }

    /**
     * 获取通用的请求头
     *
     * @return
     */
    public Headers getCommonHeaders() {
        return mConfig.getCommonHeaders();
    }

    /**
     * 添加通用的请求头
     *
     * @param key
     * @param value
     */
    public void addHeader(String key, String value) {
        mConfig.addHeader(key, value);
    }

    /**
     * 获取OkhttpClient对象
     *
     * @return
     */
    public final OkHttpClient getNewClient() {
        // The client is built once and reused by every task until setResetClient is called. Calls
        // already queued keep the client they were given.
        if (mClient == null) {
            mClient = buildClient();
        }
        return mClient;
    }

    /**
     * OkHttpClient变更，reset，create new instance
     */
    public final void setResetClient() {
        // The next getNewClient builds a fresh client from the current builder and config.
        mClient = null;
    }

    /**
     * 创建OkHttpClient
     *
     * @return
     */
    protected OkHttpClient buildClient() {

        return mClientBuilder.build();
    }


    /**
     * get
     *
     * @param url 地址
     */
    public void get(String url) {
        get(url, null, null);
    }

    /**
     * get
     *
     * @param url    地址
     * @param params 参数
     */
    public void get(String url, RequestParam params) {
        get(url, params, null);
    }

    /**
     * get
     *
     * @param url      地址
     * @param params   参数
     * @param callback 回调
     */
    public <T> void get(String url, RequestParam params, HttpRequestCallback<T> callback) {
        execute(Method.GET, url, params, callback);
    }

    /**
     * post
     *
     * @param url 地址
     */
    public void post(String url) {
        post(url, null, null);
    }

    /**
     * post
     *
     * @param url    地址
     * @param params 参数
     */
    public void post(String url, RequestParam params) {
        post(url, params, null);
    }

    /**
     * post
     *
     * @param url      地址
     * @param params   参数
     * @param callback 回调
     */
    public <T> void post(String url, RequestParam params, HttpRequestCallback<T> callback) {
        Log.e("request",String.valueOf(params));

        execute(Method.POST, url, params, callback);
    }

    /**
     * 发起请求
     *
     * @param method   请求方式
     * @param url      调用的url
     * @param params   请求参数
     * @param callback 回调
     */
    private <T> void execute(Method method, String url, RequestParam params, HttpRequestCallback<T> callback) {
        // Each request gets its own task; the shared client is passed in.
        new OkHttpTask(method, url, params, getNewClient(), callback).execute();
    }

    /**
     * 下载文件
     *
     * @param url      调用的url
     * @param params   请求参数
     * @param targetLocalFile   目标文件
     * @param callback 回调
     */
    public void dowload(String url, RequestParam params, File targetLocalFile, FileDownloadCallback callback) {
        FileDownloadTask task = new FileDownloadTask(url, targetLocalFile, params, getNewClient(), callback);
        task.execute();
    }

    /**
     * 上传文件
     *
     * @param url       调用的url
     * @param name      文件型的参数名称
     * @param file      文件
     * @param params    其他的请求参数
     * @param callback  回调
     */
    @Deprecated
    public void upload(String url, String name, File file, RequestParam params, FileUploadCallback callback) {
        FileUploadTask task = new FileUploadTask(url, name, file, params, getNewClient(), callback);
        task.execute();
    }

    /**
     * 上传文件
     *
     * @param url      调用的url
     * @param params   请求参数
     * @param callback 回调
     */
    public void uploads(String url, RequestParam params, FileUploadCallback callback) {
        // Uses the multi-file task. Files and fields both come from params.
        FilesUploadTask task = new FilesUploadTask(url, params, getNewClient(), callback);
        task.execute();
    }
}
