/*
 * Registers BaseVM with Dagger multibindings. BindsModule puts it into a string-keyed ViewModel
 * map, and KeyModule adds the same class-name string to a string set, so the map key and the set
 * entry must stay identical.
 */
package com.welvitix.base.framework.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BaseVM_HiltModules {
  private BaseVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.base.framework.vm.BaseVM")
    public abstract ViewModel binds(BaseVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.base.framework.vm.BaseVM";
    }
  }
}
