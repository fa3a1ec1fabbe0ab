/*
 * Supplies new MaterialDetailAdapter instances to Dagger. The factory itself holds no state, so
 * create returns one shared instance from a lazy holder, while get builds a fresh adapter on each
 * call.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

import dagger.internal.Factory;

public final class MaterialDetailAdapter_Factory implements Factory<MaterialDetailAdapter> {
  @Override
  public MaterialDetailAdapter get() {
    return newInstance();
  }

  public static MaterialDetailAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaterialDetailAdapter newInstance() {
    return new MaterialDetailAdapter();
  }

  private static final class InstanceHolder {
    private static final MaterialDetailAdapter_Factory INSTANCE = new MaterialDetailAdapter_Factory();
  }
}
