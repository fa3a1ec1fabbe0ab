/*
 * Registers NetSettingsViewModel with Hilt under its fully qualified class name. BindsModule puts
 * the instance into a String-keyed ViewModel map, and KeyModule adds the same string to a set of
 * keys.
 */
package com.welvitix.ft_login.netsettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NetSettingsViewModel_HiltModules {
  private NetSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.ft_login.netsettings.NetSettingsViewModel")
    public abstract ViewModel binds(NetSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey above, so the set entry and the map entry name the
      // same view model.
      return "com.welvitix.ft_login.netsettings.NetSettingsViewModel";
    }
  }
}
