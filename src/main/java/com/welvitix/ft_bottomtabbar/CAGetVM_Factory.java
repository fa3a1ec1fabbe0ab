/*
 * Dagger factory that builds a new CAGetVM on every get(), taking a Repository from the held
 * provider at that moment. create wraps a provider, and newInstance builds the view model directly
 * from an existing Repository.
 */
package com.welvitix.ft_bottomtabbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CAGetVM_Factory implements Factory<CAGetVM> {
  private final Provider<Repository> repositoryProvider;

  public CAGetVM_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CAGetVM get() {
    return newInstance(repositoryProvider.get());
  }

  public static CAGetVM_Factory create(Provider<Repository> repositoryProvider) {
    return new CAGetVM_Factory(repositoryProvider);
  }

  public static CAGetVM newInstance(Repository repository) {
    return new CAGetVM(repository);
  }
}
