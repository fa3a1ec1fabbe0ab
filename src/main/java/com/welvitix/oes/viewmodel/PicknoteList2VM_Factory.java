/*
 * Factory that creates a PicknoteList2VM on each call to get(). Each call pulls an
 * FtPicknoteRepository from the stored Provider and passes it to the view model's constructor
 * through newInstance.
 */
package com.welvitix.oes.viewmodel;

import com.welvitix.oes.database.FtPicknoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicknoteList2VM_Factory implements Factory<PicknoteList2VM> {
  private final Provider<FtPicknoteRepository> repositoryProvider;

  public PicknoteList2VM_Factory(Provider<FtPicknoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PicknoteList2VM get() {
    // The provider is consulted on every call, so whether instances share one repository depends
    // on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static PicknoteList2VM_Factory create(Provider<FtPicknoteRepository> repositoryProvider) {
    return new PicknoteList2VM_Factory(repositoryProvider);
  }

  /**
   * Static path that builds the view model from a repository already at hand, without a Provider.
   */
  public static PicknoteList2VM newInstance(FtPicknoteRepository repository) {
    return new PicknoteList2VM(repository);
  }
}
