/*
 * Builds NetSettingsViewModel instances for Dagger: get() asks the stored provider for an
 * FtLoginRepository and passes it to newInstance. Code that already holds a repository can call
 * newInstance directly and skip the provider.
 */
package com.welvitix.ft_login.netsettings;

import com.welvitix.ft_login.repository.FtLoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetSettingsViewModel_Factory implements Factory<NetSettingsViewModel> {
  private final Provider<FtLoginRepository> repositoryProvider;

  public NetSettingsViewModel_Factory(Provider<FtLoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NetSettingsViewModel get() {
    // The provider is asked again on every call, so whether each view model shares one repository
    // depends on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static NetSettingsViewModel_Factory create(
      Provider<FtLoginRepository> repositoryProvider) {
    return new NetSettingsViewModel_Factory(repositoryProvider);
  }

  public static NetSettingsViewModel newInstance(FtLoginRepository repository) {
    return new NetSettingsViewModel(repository);
  }
}
