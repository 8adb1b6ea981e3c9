/*
 * Builds CozyBindStartErrorModel for Dagger from a single repository manager provider. Every get
 * reads that provider and constructs a new model through newInstance, and create wraps a provider
 * in a factory.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindStartErrorModel_Factory implements Factory<CozyBindStartErrorModel> {
  /**
   * The only dependency, read again on every get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyBindStartErrorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyBindStartErrorModel get() {
    // Asks the provider for a repository manager on each call, so the factory itself keeps no
    // model between calls.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyBindStartErrorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyBindStartErrorModel_Factory(repositoryManagerProvider);
  }

  /**
   * Builds a model from a repository manager the caller already holds, without going through any
   * provider.
   */
  public static CozyBindStartErrorModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyBindStartErrorModel(repositoryManager);
  }
}
