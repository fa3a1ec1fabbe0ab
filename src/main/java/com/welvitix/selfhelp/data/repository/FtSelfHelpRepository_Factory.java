/*
 * Dagger factory that builds an FtSelfHelpRepository from a Provider of ApiService; get() pulls an
 * ApiService from the provider and hands it to newInstance, which constructs the repository.
 */
package com.welvitix.selfhelp.data.repository;

import com.welvitix.selfhelp.data.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtSelfHelpRepository_Factory implements Factory<FtSelfHelpRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public FtSelfHelpRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FtSelfHelpRepository get() {
    // Each get() call constructs a new repository around whatever ApiService the provider returns.
    return newInstance(apiServiceProvider.get());
  }

  public static FtSelfHelpRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FtSelfHelpRepository_Factory(apiServiceProvider);
  }

  public static FtSelfHelpRepository newInstance(ApiService apiService) {
    return new FtSelfHelpRepository(apiService);
  }
}
