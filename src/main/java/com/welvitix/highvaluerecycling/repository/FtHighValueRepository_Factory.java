/*
 * Builds FtHighValueRepository objects for Dagger, each wrapping the ApiService taken from the
 * provider. Every get() call reads the provider and constructs a new repository, and the static
 * newInstance does the same for a service the caller already has.
 */
package com.welvitix.highvaluerecycling.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtHighValueRepository_Factory implements Factory<FtHighValueRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public FtHighValueRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FtHighValueRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static FtHighValueRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FtHighValueRepository_Factory(apiServiceProvider);
  }

  public static FtHighValueRepository newInstance(ApiService apiService) {
    return new FtHighValueRepository(apiService);
  }
}
