/*
 * Hands Dagger new CheckBillDetailNew2Adapter instances through one shared, stateless factory. get
 * delegates to newInstance, so every call yields a fresh adapter.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2;

import dagger.internal.Factory;

public final class CheckBillDetailNew2Adapter_Factory implements Factory<CheckBillDetailNew2Adapter> {
  @Override
  public CheckBillDetailNew2Adapter get() {
    return newInstance();
  }

  public static CheckBillDetailNew2Adapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckBillDetailNew2Adapter newInstance() {
    return new CheckBillDetailNew2Adapter();
  }

  /**
   * The holder class defers building the shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final CheckBillDetailNew2Adapter_Factory INSTANCE = new CheckBillDetailNew2Adapter_Factory();
  }
}
