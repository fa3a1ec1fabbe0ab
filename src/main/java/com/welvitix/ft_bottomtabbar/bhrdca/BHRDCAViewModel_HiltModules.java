/*
 * Declares two Dagger modules that register BHRDCAViewModel under the string of its fully
 * qualified class name. One module binds the instance into a String-keyed map of ViewModel, and
 * the other adds the same string to a set of keys.
 */
package com.welvitix.ft_bottomtabbar.bhrdca;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BHRDCAViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class from being created; it only groups the two
   * modules.
   */
  private BHRDCAViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Keep this key identical to the string returned by KeyModule.provide so that both entries
     * name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAViewModel")
    public abstract ViewModel binds(BHRDCAViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Contributes the key string to a Set<String> multibinding rather than as a single binding.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAViewModel";
    }
  }
}
