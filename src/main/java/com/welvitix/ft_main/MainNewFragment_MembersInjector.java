/*
 * Fills MainNewFragment's repository field. The constructor, or create, stores a provider;
 * injectMembers asks that provider for a repository and hands it to injectRepository, which writes
 * the package-visible field directly.
 */
package com.welvitix.ft_main;

import com.welvitix.ft_main.repository.FtMainRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainNewFragment_MembersInjector implements MembersInjector<MainNewFragment> {
  private final Provider<FtMainRepository> repositoryProvider;

  public MainNewFragment_MembersInjector(Provider<FtMainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainNewFragment> create(
      Provider<FtMainRepository> repositoryProvider) {
    return new MainNewFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainNewFragment instance) {
    // Calls get once per injection, so each fragment receives whatever the provider returns at
    // that moment.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.welvitix.ft_main.MainNewFragment.repository")
  public static void injectRepository(MainNewFragment instance, FtMainRepository repository) {
    instance.repository = repository;
  }
}
