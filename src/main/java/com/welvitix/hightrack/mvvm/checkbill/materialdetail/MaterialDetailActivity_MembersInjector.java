/*
 * Fills the adapter field of a MaterialDetailActivity from a Dagger Provider. Each injectMembers
 * call takes one adapter from the Provider and passes it to the static injectAdapter, which
 * assigns the field and does nothing more.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaterialDetailActivity_MembersInjector implements MembersInjector<MaterialDetailActivity> {
  private final Provider<MaterialDetailAdapter> adapterProvider;

  public MaterialDetailActivity_MembersInjector(Provider<MaterialDetailAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MaterialDetailActivity> create(
      Provider<MaterialDetailAdapter> adapterProvider) {
    return new MaterialDetailActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(MaterialDetailActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(MaterialDetailActivity instance,
      MaterialDetailAdapter adapter) {
    // Writes the field directly, so the field cannot be private.
    instance.adapter = adapter;
  }
}
