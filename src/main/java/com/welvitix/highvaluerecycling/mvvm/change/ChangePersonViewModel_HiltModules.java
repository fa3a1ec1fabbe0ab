/*
 * Registers ChangePersonViewModel with Hilt through two modules keyed by its fully qualified class
 * name: BindsModule puts the ViewModel into a string-keyed map and KeyModule adds the same string
 * to a set. Renaming the class means changing both literals.
 */
package com.welvitix.highvaluerecycling.mvvm.change;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePersonViewModel_HiltModules {
  private ChangePersonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.highvaluerecycling.mvvm.change.ChangePersonViewModel")
    public abstract ViewModel binds(ChangePersonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.highvaluerecycling.mvvm.change.ChangePersonViewModel";
    }
  }
}
