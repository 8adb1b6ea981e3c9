/*
 * Builds CozyRestRecordListModel for Dagger from a single repository manager provider. Each get
 * reads the provider and creates a new model through newInstance, and create wraps the provider.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyRestRecordListModel_Factory implements Factory<CozyRestRecordListModel> {
  /**
   * Fixed at construction and read once per get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyRestRecordListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyRestRecordListModel get() {
    // Each call builds a new model, since the factory keeps none.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyRestRecordListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyRestRecordListModel_Factory(repositoryManagerProvider);
  }

  /**
   * Builds a model directly from a repository manager the caller already holds.
   */
  public static CozyRestRecordListModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyRestRecordListModel(repositoryManager);
  }
}
