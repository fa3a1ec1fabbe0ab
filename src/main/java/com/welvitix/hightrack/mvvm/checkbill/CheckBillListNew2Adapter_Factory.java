/*
 * Supplies new CheckBillListNew2Adapter instances to Dagger through one shared, stateless factory;
 * get and newInstance both build a fresh adapter on every call.
 */
package com.welvitix.hightrack.mvvm.checkbill;

import dagger.internal.Factory;

public final class CheckBillListNew2Adapter_Factory implements Factory<CheckBillListNew2Adapter> {
  @Override
  public CheckBillListNew2Adapter get() {
    return newInstance();
  }

  public static CheckBillListNew2Adapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckBillListNew2Adapter newInstance() {
    return new CheckBillListNew2Adapter();
  }

  /**
   * Lazy holder: the shared factory is built only when create first runs.
   */
  private static final class InstanceHolder {
    private static final CheckBillListNew2Adapter_Factory INSTANCE = new CheckBillListNew2Adapter_Factory();
  }
}
