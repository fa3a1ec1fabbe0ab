/*
 * Builds ChangePersonViewModel instances for dependency injection. get asks the repository
 * provider on every call and passes the result to newInstance, so each call yields a new
 * ViewModel; whether the repository is shared depends on the provider's scope. create only wraps a
 * provider.
 */
package com.welvitix.highvaluerecycling.mvvm.change;

import com.welvitix.highvaluerecycling.repository.FtHighValueRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangePersonViewModel_Factory implements Factory<ChangePersonViewModel> {
  private final Provider<FtHighValueRepository> repositoryProvider;

  public ChangePersonViewModel_Factory(Provider<FtHighValueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePersonViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChangePersonViewModel_Factory create(
      Provider<FtHighValueRepository> repositoryProvider) {
    return new ChangePersonViewModel_Factory(repositoryProvider);
  }

  public static ChangePersonViewModel newInstance(FtHighValueRepository repository) {
    return new ChangePersonViewModel(repository);
  }
}
