/*
 * Factory<String> that supplies the key string from PicknoteScanner2VM_HiltModules.KeyModule.
 * get() and the static provide() return the same value, and create() always returns one shared
 * instance.
 */
package com.welvitix.oes.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PicknoteScanner2VM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PicknoteScanner2VM_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class loads on first use, so the single instance is created lazily and
    // thread-safely when that class initializes.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. The method returns a
    // constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(PicknoteScanner2VM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PicknoteScanner2VM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PicknoteScanner2VM_HiltModules_KeyModule_ProvideFactory();
  }
}
