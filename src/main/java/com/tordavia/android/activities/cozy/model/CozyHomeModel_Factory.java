/*
 * Builds CozyHomeModel for Dagger from a single repository manager provider. Each get reads the
 * provider and builds a new model through newInstance, and create wraps the provider in a factory.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyHomeModel_Factory implements Factory<CozyHomeModel> {
  /**
   * Fixed at construction and read once on every get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyHomeModel get() {
    // No instance is kept here, so each call yields a new model.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyHomeModel_Factory(repositoryManagerProvider);
  }

  /**
   * Bypasses the provider and uses the caller's repository manager directly.
   */
  public static CozyHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyHomeModel(repositoryManager);
  }
}
