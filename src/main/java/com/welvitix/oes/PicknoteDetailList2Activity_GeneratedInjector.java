/*
 * Declares the Hilt entry point, installed in the activity component, through which Dagger injects
 * a PicknoteDetailList2Activity; OriginatingElement ties it to that class.
 */
package com.welvitix.oes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PicknoteDetailList2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PicknoteDetailList2Activity_GeneratedInjector {
  void injectPicknoteDetailList2Activity(PicknoteDetailList2Activity arg0);
}
