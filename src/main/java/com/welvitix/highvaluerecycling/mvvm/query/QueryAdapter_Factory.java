/*
 * Builds QueryAdapter objects for Dagger, passing the int type taken from the provider. get()
 * reads the provider on every call, so each call returns a new adapter. The static create and
 * newInstance methods let callers skip the instance.
 */
package com.welvitix.highvaluerecycling.mvvm.query;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryAdapter_Factory implements Factory<QueryAdapter> {
  private final Provider<Integer> typeProvider;

  public QueryAdapter_Factory(Provider<Integer> typeProvider) {
    this.typeProvider = typeProvider;
  }

  @Override
  public QueryAdapter get() {
    // The provided Integer is unboxed to int here, so a null from the provider throws a
    // NullPointerException.
    return newInstance(typeProvider.get());
  }

  public static QueryAdapter_Factory create(Provider<Integer> typeProvider) {
    return new QueryAdapter_Factory(typeProvider);
  }

  public static QueryAdapter newInstance(int type) {
    return new QueryAdapter(type);
  }
}
