/*
 * Hilt builds these bindings in the singleton component. The OkHttpClient feeds the Retrofit, and
 * the Retrofit feeds ApiService. Only Retrofit is scoped, so it is built once with the client at
 * hand, while the other providers run again at each injection.
 */
package com.welvitix.base.framework.hilt

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.welvitix.base.framework.network.ApiService
import com.welvitix.base.framework.network.Urls
import com.welvitix.http.OkHttpClientHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The app-wide objects that the feature modules inject: the OkHttp client of OkHttpClientHelper, one shared Retrofit on the
 * OES/HRP host (LoginActivity points its base URL at the saved server before each login), the default SharedPreferences
 * (where the server settings are kept) and the base ApiService.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppBaseModule {

    /**
     * Unscoped: every injection point gets a fresh client from getNewClient, while the singleton
     * Retrofit keeps the client it was built with.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClientHelper.getInstance().getNewClient()

    /**
     * When getOesHrpHostBaseUrl returns an empty string, URL_CLOUD_SERVER_BASE is used instead.
     * The host is read only once, when Hilt first builds this singleton.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(Urls.getOesHrpHostBaseUrl().ifEmpty { Urls.URL_CLOUD_SERVER_BASE })
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()

    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Each call creates a new ApiService proxy from the shared Retrofit.
     */
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
