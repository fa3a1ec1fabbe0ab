/*
 * Supplies ApiService for injection: each get() takes a Retrofit from its provider and passes it
 * to HighValueModule.provideHighValueApiService. A null return from the module fails the
 * Preconditions check instead of being injected. Whether repeated calls yield one shared instance
 * depends on the module method.
 */
package com.welvitix.highvaluerecycling.hilt;

import com.welvitix.highvaluerecycling.repository.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HighValueModule_ProvideHighValueApiServiceFactory implements Factory<ApiService> {
  private final HighValueModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HighValueModule_ProvideHighValueApiServiceFactory(HighValueModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideHighValueApiService(module, retrofitProvider.get());
  }

  public static HighValueModule_ProvideHighValueApiServiceFactory create(HighValueModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HighValueModule_ProvideHighValueApiServiceFactory(module, retrofitProvider);
  }

  /**
   * This static form lets callers build the service from a module and a Retrofit without creating
   * a factory.
   */
  public static ApiService provideHighValueApiService(HighValueModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHighValueApiService(retrofit));
  }
}
