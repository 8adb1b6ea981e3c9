/*
 * Builds CommonActivityModel instances by pulling a repository manager from its provider on each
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
public final class CommonActivityModel_Factory implements Factory<CommonActivityModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CommonActivityModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CommonActivityModel get() {
    // Each call makes a new model; this factory keeps no instance between calls.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CommonActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CommonActivityModel_Factory(repositoryManagerProvider);
  }

  public static CommonActivityModel newInstance(IRepositoryManager repositoryManager) {
    return new CommonActivityModel(repositoryManager);
  }
}
