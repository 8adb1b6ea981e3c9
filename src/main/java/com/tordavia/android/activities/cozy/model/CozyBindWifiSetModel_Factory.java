/*
 * Builds CozyBindWifiSetModel for Dagger from one repository manager provider. The provider is
 * read on every get, a new model is made through newInstance, and create wraps the provider in a
 * factory.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindWifiSetModel_Factory implements Factory<CozyBindWifiSetModel> {
  /**
   * The single dependency source, fixed at construction.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozyBindWifiSetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozyBindWifiSetModel get() {
    // A new model each time, since this factory keeps no instance.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozyBindWifiSetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozyBindWifiSetModel_Factory(repositoryManagerProvider);
  }

  /**
   * Builds a model from a repository manager the caller already holds.
   */
  public static CozyBindWifiSetModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyBindWifiSetModel(repositoryManager);
  }
}
