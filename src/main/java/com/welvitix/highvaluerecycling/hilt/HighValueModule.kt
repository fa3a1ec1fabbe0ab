/*
 * Adds ApiService to the singleton Hilt graph by having the injected Retrofit instance build an
 * implementation of that interface.
 */
package com.welvitix.highvaluerecycling.hilt

import com.welvitix.highvaluerecycling.repository.ApiService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class HighValueModule {
    @Provides
    fun provideHighValueApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
