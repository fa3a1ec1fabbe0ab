/*
 * Dagger members injector for LoginActivity. It holds a Retrofit provider and, on injectMembers,
 * fetches an instance and assigns it to the activity's retrofit field.
 */
package com.welvitix.base.framework.mvp.login2;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public LoginActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Retrofit> retrofitProvider) {
    return new LoginActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The provider is asked on every injection, so whether activities share one Retrofit depends
    // on how it is bound.
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it writes the non-private field
   * directly.
   */
  public static void injectRetrofit(LoginActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
