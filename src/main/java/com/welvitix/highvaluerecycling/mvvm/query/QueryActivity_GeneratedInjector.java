/*
 * Declares the method a Dagger component calls to inject a QueryActivity's fields.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

public interface QueryActivity_GeneratedInjector {
  void injectQueryActivity(QueryActivity queryActivity);
}
