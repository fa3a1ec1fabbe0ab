/*
 * Builds BaseVM instances for Dagger: get() asks the stored provider for a BaseRepository on every
 * call and hands it to newInstance, so each call yields a new view model.
 */
package com.welvitix.base.framework.vm;

import com.welvitix.base.framework.repository.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseVM_Factory implements Factory<BaseVM> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public BaseVM_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public BaseVM get() {
    return newInstance(baseRepositoryProvider.get());
  }

  public static BaseVM_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new BaseVM_Factory(baseRepositoryProvider);
  }

  /**
   * Can also be called directly when a repository is already at hand, without going through a
   * provider.
   */
  public static BaseVM newInstance(BaseRepository baseRepository) {
    return new BaseVM(baseRepository);
  }
}
