/*
 * Builds QueryViewModel objects for Dagger by handing each one the repository taken from the
 * provider. get() asks the provider anew and constructs a new view model on each call. Whether
 * repositories are shared depends on how that provider is scoped.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryViewModel_Factory implements Factory<QueryViewModel> {
  private final Provider<FtHighValueRepository> repositoryProvider;

  public QueryViewModel_Factory(Provider<FtHighValueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QueryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static QueryViewModel_Factory create(Provider<FtHighValueRepository> repositoryProvider) {
    return new QueryViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable without a factory instance, for example when the repository is already at hand.
   */
  public static QueryViewModel newInstance(FtHighValueRepository repository) {
    return new QueryViewModel(repository);
  }
}
