/*
 * Factory that builds a PicknoteInput2VM whenever get() is called. Each call takes an
 * FtPicknoteRepository from the stored Provider and passes it to the view model's constructor
 * through newInstance.
 */
package com.welvitix.oes.viewmodel;

import com.welvitix.oes.database.FtPicknoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicknoteInput2VM_Factory implements Factory<PicknoteInput2VM> {
  private final Provider<FtPicknoteRepository> repositoryProvider;

  public PicknoteInput2VM_Factory(Provider<FtPicknoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PicknoteInput2VM get() {
    // The provider is asked on every call rather than once, so the repository's lifetime depends
    // on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static PicknoteInput2VM_Factory create(
      Provider<FtPicknoteRepository> repositoryProvider) {
    return new PicknoteInput2VM_Factory(repositoryProvider);
  }

  /**
   * Static path that builds the view model from a repository already at hand, without going
   * through a Provider.
   */
  public static PicknoteInput2VM newInstance(FtPicknoteRepository repository) {
    return new PicknoteInput2VM(repository);
  }
}
