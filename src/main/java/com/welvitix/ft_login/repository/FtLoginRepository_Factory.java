/*
 * Dagger factory for FtLoginRepository. Each get() asks the SharedPreferences provider for a value
 * and passes it to newInstance, which constructs the repository. create() wraps a provider so the
 * graph can hold the factory itself.
 */
package com.welvitix.ft_login.repository;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FtLoginRepository_Factory implements Factory<FtLoginRepository> {
  private final Provider<SharedPreferences> prefProvider;

  public FtLoginRepository_Factory(Provider<SharedPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public FtLoginRepository get() {
    return newInstance(prefProvider.get());
  }

  public static FtLoginRepository_Factory create(Provider<SharedPreferences> prefProvider) {
    return new FtLoginRepository_Factory(prefProvider);
  }

  public static FtLoginRepository newInstance(SharedPreferences pref) {
    return new FtLoginRepository(pref);
  }
}
