/*
 * Hilt registration for CAGetVM. BindsModule puts the view model into a ViewModel map under its
 * class-name string key, and KeyModule adds that same string to a set of keys. The two strings are
 * identical, so each key in the set finds its entry in the map.
 */
package com.welvitix.ft_bottomtabbar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CAGetVM_HiltModules {
  private CAGetVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.ft_bottomtabbar.CAGetVM")
    public abstract ViewModel binds(CAGetVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.ft_bottomtabbar.CAGetVM";
    }
  }
}
