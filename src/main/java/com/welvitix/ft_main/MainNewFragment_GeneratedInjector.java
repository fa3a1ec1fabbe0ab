/*
 * Declares the fragment-component entry point whose injectMainNewFragment method performs field
 * injection into a MainNewFragment.
 */
package com.welvitix.ft_main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainNewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MainNewFragment_GeneratedInjector {
  void injectMainNewFragment(MainNewFragment mainNewFragment);
}
