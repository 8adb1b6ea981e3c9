/*
 * Dagger factory for CozyBindCompleteModel. get() pulls a repository manager from the stored
 * provider and builds a new model on each call. create() wraps a provider, and newInstance()
 * builds from a manager that is already resolved.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindCompleteModel_Factory implements Factory<CozyBindCompleteModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyBindCompleteModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyBindCompleteModel get() {
    // The provider is read here, not in the constructor, so the manager is resolved at request
    // time.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyBindCompleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyBindCompleteModel_Factory(repositoryManagerProvider);
  }

  public static CozyBindCompleteModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyBindCompleteModel(repositoryManager);
  }
}
