/*
 * Exposes KeyModule.provide as a Dagger factory for the QueryViewModel key string. Both get and
 * the static provide return the null-checked result, and create always hands out one shared
 * instance.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QueryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so the set never receives a null key.
    return Preconditions.checkNotNullFromProvides(QueryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised on first access to INSTANCE, which gives lazy,
   * JVM-synchronised creation without locking.
   */
  private static final class InstanceHolder {
    private static final QueryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QueryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
