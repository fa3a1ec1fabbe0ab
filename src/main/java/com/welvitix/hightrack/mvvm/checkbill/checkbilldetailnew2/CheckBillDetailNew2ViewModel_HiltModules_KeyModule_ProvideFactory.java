/*
 * Wraps KeyModule.provide as a Dagger Factory of String. create returns one shared instance held
 * in a lazily initialized holder class. Both get and provide return the key string after
 * Preconditions.checkNotNullFromProvides, which throws if the module returns null.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckBillDetailNew2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CheckBillDetailNew2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CheckBillDetailNew2ViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CheckBillDetailNew2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckBillDetailNew2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
