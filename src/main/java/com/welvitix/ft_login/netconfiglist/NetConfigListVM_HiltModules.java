/*
 * Registers NetConfigListVM with Hilt's view-model support: BindsModule puts it into a
 * String-keyed ViewModel map under its fully qualified class name, and KeyModule adds that same
 * name to a String set.
 */
package com.welvitix.ft_login.netconfiglist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NetConfigListVM_HiltModules {
  private NetConfigListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.ft_login.netconfiglist.NetConfigListVM")
    public abstract ViewModel binds(NetConfigListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same text used as the map key in BindsModule, so both entries refer to the one
     * view model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.ft_login.netconfiglist.NetConfigListVM";
    }
  }
}
