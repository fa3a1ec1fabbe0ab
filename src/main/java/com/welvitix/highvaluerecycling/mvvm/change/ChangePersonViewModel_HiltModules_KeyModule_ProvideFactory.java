/*
 * Supplies the ChangePersonViewModel key string through one shared factory instance, created
 * lazily by the holder class when create is first called. get and provide delegate to
 * KeyModule.provide, and checkNotNullFromProvides throws if that returns null.
 */
package com.welvitix.highvaluerecycling.mvvm.change;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangePersonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangePersonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangePersonViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangePersonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePersonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
