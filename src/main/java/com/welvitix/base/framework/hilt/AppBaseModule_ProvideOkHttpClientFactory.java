/*
 * Supplies an OkHttpClient by calling AppBaseModule.provideOkHttpClient on every get, with no
 * caching here, and rejects a null result by throwing NullPointerException instead of handing it
 * on.
 */
package com.welvitix.base.framework.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppBaseModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // Module whose provider method each get call invokes.
  private final AppBaseModule module;

  public AppBaseModule_ProvideOkHttpClientFactory(AppBaseModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static AppBaseModule_ProvideOkHttpClientFactory create(AppBaseModule module) {
    return new AppBaseModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(AppBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
