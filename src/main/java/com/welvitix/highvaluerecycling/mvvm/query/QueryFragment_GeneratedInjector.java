/*
 * Declares the method a Dagger component calls to inject a QueryFragment's fields.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

public interface QueryFragment_GeneratedInjector {
  void injectQueryFragment(QueryFragment queryFragment);
}
