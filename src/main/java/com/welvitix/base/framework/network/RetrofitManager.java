/*
 * Keeps four lazily built, process-wide Retrofit instances: plain and Rx variants for the OesHrp
 * host held by Urls and for the cloud server URL, each built on a client from OkHttpClientHelper.
 * Getters build on first use under a lock on the class, so later calls return the same instance
 * with its base URL fixed. After the host changes, clearOesHrpRetrofit must run so that the next
 * getter rebuilds. String-converter and mock instances are built fresh on every call and never
 * cached.
 */
package com.welvitix.base.framework.network;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.http.OkHttpClientHelper;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.mock.MockRetrofit;
import retrofit2.mock.NetworkBehavior;

/**
 * Retrofit manager
 */
public class RetrofitManager {


    private static Retrofit sOesOrHrpRetrofit;
    private static Retrofit sRxOesOrHrpRetrofit;
    private static Retrofit sCloudServerRetrofit;
    private static Retrofit sRxCloudServerRetrofit;

    /**
     * Private constructor to avoid instantiation
     */
    private RetrofitManager(){}

    /**
     * Build the cloud service host retrofit instant.
     *
     * @return retrofit instant
     */
    public static Retrofit getCloudServerRetrofit() {
        // Double-checked: the outer test skips locking once the instance is built, and the inner
        // one stops two threads that both saw null from building twice.
        if (sCloudServerRetrofit == null) {
            synchronized (RetrofitManager.class) {
                if (sCloudServerRetrofit == null) {
                    // Only a Gson converter and no call adapter, so services made from this
                    // instance can return Call types but not Observable; those need
                    // getRxCloudServerRetrofit.
                    sCloudServerRetrofit = new Retrofit.Builder().baseUrl(Urls.URL_CLOUD_SERVER_BASE)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(OkHttpClientHelper.getInstance().getNewClient()).build();
                }
            }
        }
        return sCloudServerRetrofit;
    }

    public static Retrofit getRxCloudServerRetrofit() {
        if (sRxCloudServerRetrofit == null) {
            synchronized (RetrofitManager.class) {
                if (sRxCloudServerRetrofit == null) {
                    sRxCloudServerRetrofit = new Retrofit.Builder().baseUrl(Urls.URL_CLOUD_SERVER_BASE)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(OkHttpClientHelper.getInstance().getNewClient()).build();
                }
            }
        }
        return sRxCloudServerRetrofit;
    }

    /**
     * Clear oesHrpRetrofit client.
     */
    public static void clearOesHrpRetrofit() {
        // Drops all four cached instances, the cloud ones included, so each getter rebuilds
        // against the base URL current at that moment.
        sOesOrHrpRetrofit = null;
        sRxOesOrHrpRetrofit = null;
        sCloudServerRetrofit = null;
        sRxCloudServerRetrofit = null;
    }


    /**
     * Build the OesOrHrp host retrofit instant.
     *
     * @return retrofit instant
     */
    public static Retrofit getOesOrHrpRetrofit() {
        if (sOesOrHrpRetrofit == null) {
            synchronized (RetrofitManager.class) {
                if (sOesOrHrpRetrofit == null) {
                    // createAsync makes Rx calls use enqueue, so requests run on OkHttp's threads,
                    // whereas the Rx instance below uses create and runs the request on the
                    // subscribing thread. Urls must already hold a non-empty host, since Retrofit
                    // rejects an empty base URL.
                    sOesOrHrpRetrofit = new Retrofit.Builder().baseUrl(Urls.getOesHrpHostBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                            .client(OkHttpClientHelper.getInstance().getNewClient()).build();
                }
            }
        }
        return sOesOrHrpRetrofit;
    }

    /**
     * Build the OesOrHrp host retrofit instant that support rxJava.
     *
     * @return retrofit instant
     */
    public static Retrofit getRxOesOrHrpRetrofit() {
        if (sRxOesOrHrpRetrofit == null) {
            synchronized (RetrofitManager.class) {
                if (sRxOesOrHrpRetrofit == null) {
                    sRxOesOrHrpRetrofit = new Retrofit.Builder().baseUrl(Urls.getOesHrpHostBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(OkHttpClientHelper.getInstance().getNewClient()).build();
                }
            }
        }
        return sRxOesOrHrpRetrofit;
    }

    public static MockRetrofit getMockRxRetrofit() {
        // In a LAN environment the mock targets the OesHrp host; otherwise it targets the cloud
        // server.
        if (BaseApplication.isLanEnv()) {
            return getMockRxJavaRetrofit(Urls.getOesHrpHostBaseUrl());
        } else {
            return getMockRxJavaRetrofit(Urls.URL_CLOUD_SERVER_BASE);
        }
    }

    /**
     * Build the OesOrHrp host retrofit instant that support String extension.
     *
     * @return retrofit instant
     */
    public static Retrofit getAppGetStringRetrofit() {
        // Built fresh on each call, so it always uses the current host; the scalars converter
        // hands response bodies back as plain String.
        return new Retrofit.Builder().baseUrl(Urls.getOesHrpHostBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(OkHttpClientHelper.getInstance().getNewClient()).build();
    }

    /**
     * Build the Cloud service host retrofit instant that support String extension.
     *
     * @return retrofit instant
     */
    public static Retrofit getAppGetStringRetrofit2() {
        return new Retrofit.Builder().baseUrl(Urls.URL_CLOUD_SERVER_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(OkHttpClientHelper.getInstance().getNewClient()).build();
    }

    /**
     * Return a mocked Retrofit
     *
     * @param baseUrl base url
     * @return mocked Retrofit instant
     */
    private static MockRetrofit getMockRetrofit(String baseUrl) {
        // No converters and no OkHttp client are set, since MockRetrofit delegates answer calls
        // without reaching the network.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).build();
        NetworkBehavior behavior = NetworkBehavior.create();
        // setDelay after build still applies because the MockRetrofit keeps this NetworkBehavior
        // by reference, so every mocked call waits about 300 ms.
        MockRetrofit mockRetrofit = new MockRetrofit.Builder(retrofit).networkBehavior(behavior).build();
        // Simulate a network delay.
        behavior.setDelay(300, TimeUnit.MILLISECONDS);
        return mockRetrofit;
    }

    /**
     * Return a mocked Retrofit,it can use rxJava2.
     *
     * @param baseUrl base url
     * @return mocked RxJava2Retrofit instant
     */
    private static MockRetrofit getMockRxJavaRetrofit(String baseUrl) {
        // Same as getMockRetrofit but with Gson and the synchronous Rx adapter, so mocked services
        // can return Observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        NetworkBehavior behavior = NetworkBehavior.create();
        MockRetrofit mockRetrofit = new MockRetrofit.Builder(retrofit).networkBehavior(behavior).build();
        // Simulate a network delay.
        behavior.setDelay(300, TimeUnit.MILLISECONDS);
        return mockRetrofit;
    }
}
