/*
 * Dagger factory that builds FtHighTrackRepository from an ApiService. get pulls an ApiService
 * from the injected provider on each call and hands it to newInstance, which calls the repository
 * constructor. create wraps a provider in a new factory.
 */
package com.welvitix.hightrack.data.repository;

import com.welvitix.hightrack.data.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FtHighTrackRepository_Factory implements Factory<FtHighTrackRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public FtHighTrackRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FtHighTrackRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FtHighTrackRepository_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new FtHighTrackRepository_Factory(apiServiceProvider);
  }

  public static FtHighTrackRepository newInstance(ApiService apiService) {
    return new FtHighTrackRepository(apiService);
  }
}
