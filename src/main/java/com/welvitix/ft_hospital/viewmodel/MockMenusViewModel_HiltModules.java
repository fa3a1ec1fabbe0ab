/*
 * Registers MockMenusViewModel with Hilt's ViewModel lookup. KeyModule adds its class name to a
 * set of strings, and BindsModule puts the instance into a ViewModel map under that same string.
 */
package com.welvitix.ft_hospital.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MockMenusViewModel_HiltModules {
  private MockMenusViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.ft_hospital.viewmodel.MockMenusViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule adds to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.welvitix.ft_hospital.viewmodel.MockMenusViewModel")
    public abstract ViewModel binds(MockMenusViewModel vm);
  }
}
