/*
 * Fills the adapter field of a CheckBillDetailNew2Activity from a Dagger Provider. injectMembers
 * asks the Provider for an adapter on every call and passes it to the static injectAdapter, which
 * only assigns the field, so a null from the Provider is stored as it is.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckBillDetailNew2Activity_MembersInjector implements MembersInjector<CheckBillDetailNew2Activity> {
  private final Provider<CheckBillDetailNew2Adapter> adapterProvider;

  public CheckBillDetailNew2Activity_MembersInjector(
      Provider<CheckBillDetailNew2Adapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CheckBillDetailNew2Activity> create(
      Provider<CheckBillDetailNew2Adapter> adapterProvider) {
    return new CheckBillDetailNew2Activity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(CheckBillDetailNew2Activity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(CheckBillDetailNew2Activity instance,
      CheckBillDetailNew2Adapter adapter) {
    instance.adapter = adapter;
  }
}
