/*
 * Supplies the BaseVM key string to Dagger by delegating to KeyModule.provide() and failing if
 * that returns null; the one shared factory is created lazily through the holder class.
 */
package com.welvitix.base.framework.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BaseVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseVM_HiltModules_KeyModule_ProvideFactory();
  }
}
