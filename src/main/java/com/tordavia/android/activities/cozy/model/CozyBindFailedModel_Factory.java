/*
 * Dagger factory for CozyBindFailedModel. get() pulls a repository manager from the stored
 * provider and builds a new model on each call. create() wraps a provider, and newInstance()
 * builds from a manager that is already resolved.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindFailedModel_Factory implements Factory<CozyBindFailedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyBindFailedModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyBindFailedModel get() {
    // Reading the provider here, not in the constructor, defers resolving the manager to request
    // time.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyBindFailedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyBindFailedModel_Factory(repositoryManagerProvider);
  }

  public static CozyBindFailedModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyBindFailedModel(repositoryManager);
  }
}
