/*
 * Builds MaterialDetailViewModel instances for Dagger, each backed by an FtHighTrackRepository.
 * The factory keeps just the repository Provider; get asks it for a repository on every call and
 * passes that to newInstance, so whether view models share one repository follows the Provider's
 * scope.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

import com.welvitix.hightrack.data.repository.FtHighTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialDetailViewModel_Factory implements Factory<MaterialDetailViewModel> {
  private final Provider<FtHighTrackRepository> repositoryProvider;

  public MaterialDetailViewModel_Factory(Provider<FtHighTrackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MaterialDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MaterialDetailViewModel_Factory create(
      Provider<FtHighTrackRepository> repositoryProvider) {
    return new MaterialDetailViewModel_Factory(repositoryProvider);
  }

  public static MaterialDetailViewModel newInstance(FtHighTrackRepository repository) {
    return new MaterialDetailViewModel(repository);
  }
}
