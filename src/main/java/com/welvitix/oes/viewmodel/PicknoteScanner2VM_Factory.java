/*
 * Factory that creates a PicknoteScanner2VM each time get() is called. Each call takes an
 * FtPicknoteRepository from the stored Provider and passes it to the view model's constructor
 * through newInstance.
 */
package com.welvitix.oes.viewmodel;

import com.welvitix.oes.database.FtPicknoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicknoteScanner2VM_Factory implements Factory<PicknoteScanner2VM> {
  private final Provider<FtPicknoteRepository> repositoryProvider;

  public PicknoteScanner2VM_Factory(Provider<FtPicknoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PicknoteScanner2VM get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static PicknoteScanner2VM_Factory create(
      Provider<FtPicknoteRepository> repositoryProvider) {
    return new PicknoteScanner2VM_Factory(repositoryProvider);
  }

  /**
   * Static entry point that builds the view model directly from a repository you already have,
   * without a Provider.
   */
  public static PicknoteScanner2VM newInstance(FtPicknoteRepository repository) {
    return new PicknoteScanner2VM(repository);
  }
}
