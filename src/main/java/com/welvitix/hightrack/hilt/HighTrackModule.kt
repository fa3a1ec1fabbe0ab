/*
 * Supplies ApiService to the singleton component by having the graph's Retrofit instance build an
 * implementation of that interface.
 */
package com.welvitix.hightrack.hilt

import com.welvitix.hightrack.data.ApiService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class HighTrackModule {
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java);
    }
}
