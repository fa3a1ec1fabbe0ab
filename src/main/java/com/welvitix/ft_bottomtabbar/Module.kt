/*
 * Hilt module in the singleton component that turns the shared Retrofit into the ApiService that
 * Repository needs.
 */
package com.welvitix.ft_bottomtabbar

import dagger.Provides

import retrofit2.Retrofit

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class Module {
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
