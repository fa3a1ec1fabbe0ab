/*
 * Supplies IServiceApi instances for dependency injection by passing a Retrofit taken from the
 * provider to PicknoteModule.providePicknoteApiService.
 */
package com.welvitix.oes.hilt;

import com.welvitix.oes.web.IServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PicknoteModule_ProvidePicknoteApiServiceFactory implements Factory<IServiceApi> {
  private final PicknoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PicknoteModule_ProvidePicknoteApiServiceFactory(PicknoteModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IServiceApi get() {
    // Fetches Retrofit and calls the module on every get(); nothing is cached here.
    return providePicknoteApiService(module, retrofitProvider.get());
  }

  public static PicknoteModule_ProvidePicknoteApiServiceFactory create(PicknoteModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PicknoteModule_ProvidePicknoteApiServiceFactory(module, retrofitProvider);
  }

  public static IServiceApi providePicknoteApiService(PicknoteModule instance, Retrofit retrofit) {
    // A null result from the module makes checkNotNullFromProvides throw instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providePicknoteApiService(retrofit));
  }
}
