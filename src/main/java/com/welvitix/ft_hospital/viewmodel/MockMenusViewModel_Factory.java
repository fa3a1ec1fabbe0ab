/*
 * Builds MockMenusViewModel instances for Dagger by taking a FtHospitalRepository from the held
 * provider on each get call and passing it to the constructor through newInstance.
 */
package com.welvitix.ft_hospital.viewmodel;

import com.welvitix.ft_hospital.repository.FtHospitalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MockMenusViewModel_Factory implements Factory<MockMenusViewModel> {
  private final Provider<FtHospitalRepository> repositoryProvider;

  public MockMenusViewModel_Factory(Provider<FtHospitalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MockMenusViewModel get() {
    // Each call asks the provider again, so whether the repository is shared depends on how it is
    // bound.
    return newInstance(repositoryProvider.get());
  }

  public static MockMenusViewModel_Factory create(
      Provider<FtHospitalRepository> repositoryProvider) {
    return new MockMenusViewModel_Factory(repositoryProvider);
  }

  public static MockMenusViewModel newInstance(FtHospitalRepository repository) {
    return new MockMenusViewModel(repository);
  }
}
