/*
 * Dagger factory for CozyBindConnectApModel. get() reads the stored repository-manager provider
 * and constructs a new model on every call. create() wraps a provider, and newInstance() builds a
 * model from a manager that is already resolved.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindConnectApModel_Factory implements Factory<CozyBindConnectApModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyBindConnectApModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyBindConnectApModel get() {
    // Resolving the provider here defers getting the manager until a model is requested.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyBindConnectApModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyBindConnectApModel_Factory(repositoryManagerProvider);
  }

  public static CozyBindConnectApModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyBindConnectApModel(repositoryManager);
  }
}
