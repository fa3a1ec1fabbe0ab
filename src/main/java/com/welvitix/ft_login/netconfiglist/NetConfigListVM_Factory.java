/*
 * Builds NetConfigListVM instances for dependency injection: get() pulls a FtLoginRepository and a
 * SharedPreferences from the two providers held since construction and hands them to newInstance,
 * which calls the view model's constructor.
 */
package com.welvitix.ft_login.netconfiglist;

import android.content.SharedPreferences;

import com.welvitix.ft_login.repository.FtLoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetConfigListVM_Factory implements Factory<NetConfigListVM> {
  private final Provider<FtLoginRepository> repositoryProvider;

  private final Provider<SharedPreferences> prefProvider;

  public NetConfigListVM_Factory(Provider<FtLoginRepository> repositoryProvider,
      Provider<SharedPreferences> prefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public NetConfigListVM get() {
    // Each call asks both providers again and constructs a new view model, so no instance is
    // cached here.
    return newInstance(repositoryProvider.get(), prefProvider.get());
  }

  public static NetConfigListVM_Factory create(Provider<FtLoginRepository> repositoryProvider,
      Provider<SharedPreferences> prefProvider) {
    return new NetConfigListVM_Factory(repositoryProvider, prefProvider);
  }

  public static NetConfigListVM newInstance(FtLoginRepository repository, SharedPreferences pref) {
    return new NetConfigListVM(repository, pref);
  }
}
