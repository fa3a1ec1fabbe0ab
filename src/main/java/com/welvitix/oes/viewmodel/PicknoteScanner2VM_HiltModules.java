/*
 * Two Dagger modules that register PicknoteScanner2VM under its fully qualified class name.
 * BindsModule adds the injected instance to a String-keyed map of ViewModel, and KeyModule adds
 * the same name to a set of Strings. Both strings are identical, so the map entry and the set
 * entry name the same class.
 */
package com.welvitix.oes.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PicknoteScanner2VM_HiltModules {
  private PicknoteScanner2VM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.oes.viewmodel.PicknoteScanner2VM")
    public abstract ViewModel binds(PicknoteScanner2VM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.oes.viewmodel.PicknoteScanner2VM";
    }
  }
}
