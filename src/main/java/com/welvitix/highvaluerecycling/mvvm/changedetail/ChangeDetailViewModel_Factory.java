/*
 * Builds ChangeDetailViewModel instances for dependency injection. get asks the repository
 * provider on every call and passes the result to newInstance, so each call yields a new
 * ViewModel; whether the repository is shared depends on the provider's scope. create only wraps a
 * provider.
 */
package com.welvitix.highvaluerecycling.mvvm.changedetail;

import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeDetailViewModel_Factory implements Factory<ChangeDetailViewModel> {
  private final Provider<FtHighValueRepository> repositoryProvider;

  public ChangeDetailViewModel_Factory(Provider<FtHighValueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChangeDetailViewModel_Factory create(
      Provider<FtHighValueRepository> repositoryProvider) {
    return new ChangeDetailViewModel_Factory(repositoryProvider);
  }

  public static ChangeDetailViewModel newInstance(FtHighValueRepository repository) {
    return new ChangeDetailViewModel(repository);
  }
}
