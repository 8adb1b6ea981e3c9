/*
 * Dagger Factory that builds a SubAiModel by constructor injection of the repository manager, then
 * sets its Gson and Application fields through SubAiModel_MembersInjector.
 */
package com.tordavia.android.activities.fragment.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubAiModel_Factory implements Factory<SubAiModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SubAiModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SubAiModel get() {
    // Each get() creates a new instance and reads each provider once. Fields are filled only after
    // construction, so the constructor cannot rely on mGson or mApplication.
    SubAiModel instance = newInstance(repositoryManagerProvider.get());
    SubAiModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SubAiModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SubAiModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SubAiModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the bare constructor and leaves the fields unset for the caller to inject.
   */
  public static SubAiModel newInstance(IRepositoryManager repositoryManager) {
    return new SubAiModel(repositoryManager);
  }
}
