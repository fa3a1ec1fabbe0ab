/*
 * Hilt module in the singleton component that builds INetWorkServiceKt from the injected Retrofit,
 * letting FtMainRepository receive it through its constructor.
 */
package com.welvitix.ft_main.hilt

import com.welvitix.ft_main.apiservice.INetWorkServiceKt

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class  FtMainModule {

    @Provides
    fun provideNetWorkServiceKt(retrofit: Retrofit): INetWorkServiceKt {
        return retrofit.create(INetWorkServiceKt::class.java)
    }
}
