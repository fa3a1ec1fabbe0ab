/*
 * Exposes KeyModule's key string as a Dagger Factory. create returns one shared instance from a
 * lazily loaded holder. Both get and provide call KeyModule.provide and pass the result through
 * Preconditions.checkNotNullFromProvides, which throws if that result is null.
 */
package com.welvitix.hightrack.mvvm.checkbill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckBillNew2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CheckBillNew2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CheckBillNew2ViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CheckBillNew2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckBillNew2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
