/*
 * Fills the adapter field of a CheckBillNew2Fragment from a Dagger Provider. injectMembers takes
 * one adapter from the Provider on each call and hands it to the static injectAdapter, which other
 * injection code can also call directly.
 */
package com.welvitix.hightrack.mvvm.checkbill;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckBillNew2Fragment_MembersInjector implements MembersInjector<CheckBillNew2Fragment> {
  private final Provider<CheckBillListNew2Adapter> adapterProvider;

  public CheckBillNew2Fragment_MembersInjector(Provider<CheckBillListNew2Adapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CheckBillNew2Fragment> create(
      Provider<CheckBillListNew2Adapter> adapterProvider) {
    return new CheckBillNew2Fragment_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(CheckBillNew2Fragment instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(CheckBillNew2Fragment instance,
      CheckBillListNew2Adapter adapter) {
    // Writes the field directly, so the field cannot be private.
    instance.adapter = adapter;
  }
}
