/*
 * Builds CommonFragmentModel instances by pulling a repository manager from its provider on each
 * get and passing it to the constructor. create wraps a provider, and newInstance builds a model
 * from a manager already in hand.
 */
package com.tordavia.android.app;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonFragmentModel_Factory implements Factory<CommonFragmentModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CommonFragmentModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CommonFragmentModel get() {
    // Each call makes a new model; this factory keeps no instance between calls.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CommonFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CommonFragmentModel_Factory(repositoryManagerProvider);
  }

  public static CommonFragmentModel newInstance(IRepositoryManager repositoryManager) {
    return new CommonFragmentModel(repositoryManager);
  }
}
