/*
 * Declares the single method a Dagger component uses to inject MaterialDetailActivity.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail;

public interface MaterialDetailActivity_GeneratedInjector {
  void injectMaterialDetailActivity(MaterialDetailActivity materialDetailActivity);
}
