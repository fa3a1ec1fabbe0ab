/*
 * Hilt module in the singleton component that builds ApiService from the provided Retrofit
 * instance.
 */
package com.welvitix.selfhelp.hilt

import com.welvitix.selfhelp.data.ApiService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class SelfHelpModule {

    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        // Not scoped, so each injection builds a new proxy.
        return retrofit.create(ApiService::class.java)
    }
}
