/*
 * Dagger Factory that builds BaseRepository objects from an ApiService provider; each get() asks
 * the provider for an ApiService and constructs a new repository with it, and newInstance does the
 * same construction from an ApiService passed in directly.
 */
package com.welvitix.base.framework.repository;

import com.welvitix.base.framework.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepository_Factory implements Factory<BaseRepository> {
    private final Provider<ApiService> apiServiceProvider;

    public BaseRepository_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public BaseRepository get() {
        return newInstance(apiServiceProvider.get());
    }

    public static BaseRepository_Factory create(Provider<ApiService> apiServiceProvider) {
        return new BaseRepository_Factory(apiServiceProvider);
    }

    public static BaseRepository newInstance(ApiService apiService) {
        return new BaseRepository(apiService);
    }
}
