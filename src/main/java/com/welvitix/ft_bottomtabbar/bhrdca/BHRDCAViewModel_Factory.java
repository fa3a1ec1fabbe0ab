/*
 * Supplies BHRDCAViewModel instances to Dagger, building each one from a Repository taken from the
 * provider given at construction.
 */
package com.welvitix.ft_bottomtabbar.bhrdca;

import com.welvitix.ft_bottomtabbar.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BHRDCAViewModel_Factory implements Factory<BHRDCAViewModel> {
  private final Provider<Repository> repositoryProvider;

  public BHRDCAViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BHRDCAViewModel get() {
    // Asks the provider for a Repository on every call, so each get() returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static BHRDCAViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new BHRDCAViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a given Repository, without any provider.
   */
  public static BHRDCAViewModel newInstance(Repository repository) {
    return new BHRDCAViewModel(repository);
  }
}
