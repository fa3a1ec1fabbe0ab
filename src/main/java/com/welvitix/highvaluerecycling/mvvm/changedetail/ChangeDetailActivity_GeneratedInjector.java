/*
 * Declares the one method a dependency-injection component implements to inject a
 * ChangeDetailActivity.
 */
package com.welvitix.highvaluerecycling.mvvm.changedetail;

public interface ChangeDetailActivity_GeneratedInjector {
  void injectChangeDetailActivity(ChangeDetailActivity changeDetailActivity);
}
