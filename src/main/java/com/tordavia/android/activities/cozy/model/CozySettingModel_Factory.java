/*
 * Supplies CozySettingModel to Dagger from a single repository-manager provider. get() resolves
 * the provider and constructs through newInstance, while create() only stores the provider.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozySettingModel_Factory implements Factory<CozySettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozySettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozySettingModel get() {
    // The provider is read on every call, so each get() returns a distinct model instance.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozySettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozySettingModel_Factory(repositoryManagerProvider);
  }

  public static CozySettingModel newInstance(IRepositoryManager repositoryManager) {
    return new CozySettingModel(repositoryManager);
  }
}
