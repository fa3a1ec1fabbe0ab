/*
 * Registers QueryViewModel in two Dagger multibindings used for ViewModel lookup. BindsModule adds
 * the instance to a map under the class-name key, and KeyModule adds the same name to a set of
 * strings. Neither holder class can be instantiated.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QueryViewModel_HiltModules {
  private QueryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule returns character for character, or the two
     * bindings no longer refer to the same entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.welvitix.highvaluerecycling.mvvm.query.QueryViewModel")
    public abstract ViewModel binds(QueryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.highvaluerecycling.mvvm.query.QueryViewModel";
    }
  }
}
