/*
 * Builds CheckBillDetailNew2ViewModel instances for Dagger, each given an FtHighTrackRepository.
 * Only the repository Provider is kept; get asks it for a repository on every call and forwards
 * that to newInstance, which other injection code can also call directly with a repository it
 * already holds.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2;

import com.welvitix.hightrack.data.repository.FtHighTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckBillDetailNew2ViewModel_Factory implements Factory<CheckBillDetailNew2ViewModel> {
  private final Provider<FtHighTrackRepository> repositoryProvider;

  public CheckBillDetailNew2ViewModel_Factory(Provider<FtHighTrackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckBillDetailNew2ViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckBillDetailNew2ViewModel_Factory create(
      Provider<FtHighTrackRepository> repositoryProvider) {
    return new CheckBillDetailNew2ViewModel_Factory(repositoryProvider);
  }

  public static CheckBillDetailNew2ViewModel newInstance(FtHighTrackRepository repository) {
    return new CheckBillDetailNew2ViewModel(repository);
  }
}
