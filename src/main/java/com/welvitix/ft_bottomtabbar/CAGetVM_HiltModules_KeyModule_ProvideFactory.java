/*
 * Dagger factory for KeyModule's string, shared as one lazily created instance through the holder
 * idiom. provide() passes the module's value through a not-null check, so a null from the module
 * fails at provision time.
 */
package com.welvitix.ft_bottomtabbar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CAGetVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CAGetVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CAGetVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CAGetVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CAGetVM_HiltModules_KeyModule_ProvideFactory();
  }
}
