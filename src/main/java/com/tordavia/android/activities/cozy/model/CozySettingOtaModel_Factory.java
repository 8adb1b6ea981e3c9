/*
 * Builds CozySettingOtaModel for Dagger. get() pulls a repository manager from the provider and
 * passes it to newInstance, and create() just wraps the provider for later use.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozySettingOtaModel_Factory implements Factory<CozySettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public CozySettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CozySettingOtaModel get() {
    // The provider is queried per call, so every get() yields a separate model.
    return newInstance(repositoryManagerProvider.get());
  }

  public static CozySettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CozySettingOtaModel_Factory(repositoryManagerProvider);
  }

  // Lets callers that already hold a repository manager construct the model without a provider.
  public static CozySettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new CozySettingOtaModel(repositoryManager);
  }
}
