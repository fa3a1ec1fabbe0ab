/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create returns one shared instance,
 * built lazily in a holder class. Both get and provide return the key after
 * Preconditions.checkNotNullFromProvides, which throws on a null result.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaterialDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MaterialDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MaterialDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
