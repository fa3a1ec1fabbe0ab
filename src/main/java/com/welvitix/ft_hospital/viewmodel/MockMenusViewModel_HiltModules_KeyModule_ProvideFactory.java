/*
 * Supplies the MockMenusViewModel key string from KeyModule.provide as a Factory, and checks that
 * value for null on the way out.
 */
package com.welvitix.ft_hospital.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MockMenusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MockMenusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MockMenusViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder creates the single shared factory only when create first reads INSTANCE, and
  // the factory keeps no state to share.
  private static final class InstanceHolder {
    private static final MockMenusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MockMenusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
