/*
 * Declares the one method a dependency-injection component implements to inject a
 * ChangePersonActivity.
 */
package com.welvitix.highvaluerecycling.mvvm.change;

public interface ChangePersonActivity_GeneratedInjector {
  void injectChangePersonActivity(ChangePersonActivity changePersonActivity);
}
