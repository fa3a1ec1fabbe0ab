/*
 * Builds CheckBillNew2ViewModel instances for Dagger, each wired to an FtHighTrackRepository. The
 * factory keeps only the repository Provider; get asks it for a repository on every call and
 * passes that to newInstance, so whether view models share one repository depends on the
 * Provider's scope.
 */
package com.welvitix.hightrack.mvvm.checkbill;

import com.welvitix.hightrack.data.repository.FtHighTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckBillNew2ViewModel_Factory implements Factory<CheckBillNew2ViewModel> {
  private final Provider<FtHighTrackRepository> repositoryProvider;

  public CheckBillNew2ViewModel_Factory(Provider<FtHighTrackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckBillNew2ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckBillNew2ViewModel_Factory create(
      Provider<FtHighTrackRepository> repositoryProvider) {
    return new CheckBillNew2ViewModel_Factory(repositoryProvider);
  }

  public static CheckBillNew2ViewModel newInstance(FtHighTrackRepository repository) {
    return new CheckBillNew2ViewModel(repository);
  }
}
