/*
 * Dagger factory that builds an FtPicknoteRepository from a SharedPreferences provider and an
 * IServiceApi provider; get asks each provider for a value on every call and passes both to
 * newInstance, which just calls the repository constructor.
 */
package com.welvitix.oes.database;

import android.content.SharedPreferences;

import com.welvitix.oes.web.IServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtPicknoteRepository_Factory implements Factory<FtPicknoteRepository> {
  private final Provider<SharedPreferences> prefProvider;

  private final Provider<IServiceApi> apiProvider;

  public FtPicknoteRepository_Factory(Provider<SharedPreferences> prefProvider,
      Provider<IServiceApi> apiProvider) {
    this.prefProvider = prefProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FtPicknoteRepository get() {
    // Providers are read in constructor-argument order, preferences first and then the service
    // API.
    return newInstance(prefProvider.get(), apiProvider.get());
  }

  public static FtPicknoteRepository_Factory create(Provider<SharedPreferences> prefProvider,
      Provider<IServiceApi> apiProvider) {
    return new FtPicknoteRepository_Factory(prefProvider, apiProvider);
  }

  public static FtPicknoteRepository newInstance(SharedPreferences pref, IServiceApi api) {
    return new FtPicknoteRepository(pref, api);
  }
}
