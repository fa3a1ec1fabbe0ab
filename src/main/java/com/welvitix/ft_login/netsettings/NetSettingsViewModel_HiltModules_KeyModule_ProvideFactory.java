/*
 * Dagger factory for the view model's key string. create() returns one shared instance held in a
 * holder class that the JVM loads on first use. get() and provide() both return
 * KeyModule.provide(), and checkNotNullFromProvides throws if that result is null.
 */
package com.welvitix.ft_login.netsettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NetSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NetSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NetSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
