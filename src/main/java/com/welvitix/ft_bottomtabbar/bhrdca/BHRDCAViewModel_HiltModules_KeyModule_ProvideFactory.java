/*
 * Supplies the BHRDCAViewModel key string to Dagger through one shared factory instance,
 * delegating to KeyModule.provide and rejecting a null result.
 */
package com.welvitix.ft_bottomtabbar.bhrdca;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BHRDCAViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BHRDCAViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the single instance is created lazily and
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BHRDCAViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BHRDCAViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BHRDCAViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
