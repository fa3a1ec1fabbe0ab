/*
 * Registers MaterialDetailViewModel with Hilt through two Dagger modules keyed by its fully
 * qualified class name. BindsModule maps that key to the view model in a String-keyed map of
 * ViewModel bindings, and KeyModule adds the same key to a set of strings.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MaterialDetailViewModel_HiltModules {
  private MaterialDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welvitix.hightrack.mvvm.checkbill.materialdetail.MaterialDetailViewModel")
    public abstract ViewModel binds(MaterialDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.hightrack.mvvm.checkbill.materialdetail.MaterialDetailViewModel";
    }
  }
}
