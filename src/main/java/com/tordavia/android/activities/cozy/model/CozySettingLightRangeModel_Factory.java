/*
 * Builds CozySettingLightRangeModel for Dagger. get() reads the held repository-manager provider
 * on each call and hands the value to newInstance, so every get() constructs a new model. create()
 * only wraps the provider and builds nothing.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozySettingLightRangeModel_Factory implements Factory<CozySettingLightRangeModel> {
  // Read only inside get(), never in the constructor, so a repository manager is resolved only
  // when a model is actually requested.
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozySettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozySettingLightRangeModel get() {
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozySettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozySettingLightRangeModel_Factory(repositoryManagerProvider);
  }

  // Direct construction path for callers that already hold a repository manager; no provider is
  // involved.
  public static CozySettingLightRangeModel newInstance(IRepositoryManager repositoryManager) {
    return new CozySettingLightRangeModel(repositoryManager);
  }
}
