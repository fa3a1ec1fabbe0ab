/*
 * Supplies KeyModule's view-model name as a Factory: get() and the static provide() both call
 * KeyModule.provide() and reject a null result, and create() hands out one shared instance.
 */
package com.welvitix.ft_login.netconfiglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetConfigListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NetConfigListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NetConfigListVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the single instance until create() first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final NetConfigListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetConfigListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
