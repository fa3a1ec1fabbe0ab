/*
 * Supplies IServiceApi to the singleton component by creating it from the injected Retrofit. The
 * provider is unscoped, so retrofit.create runs for each injection.
 */
package com.welvitix.oes.hilt

import com.welvitix.oes.web.IServiceApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class PicknoteModule {


    @Provides
    fun providePicknoteApiService(retrofit: Retrofit): IServiceApi {
        return retrofit.create(IServiceApi::class.java)
    }
}
