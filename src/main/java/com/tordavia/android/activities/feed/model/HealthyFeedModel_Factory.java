/*
 * Dagger factory for HealthyFeedModel, whose constructor takes only the repository manager while
 * Gson and Application arrive by field injection. get() first builds the instance, then sets mGson
 * and mApplication through HealthyFeedModel_MembersInjector's static helpers, so the fields are
 * filled after construction but before the instance is returned. create stores the three providers
 * without reading them. newInstance skips field injection entirely, leaving both fields null.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HealthyFeedModel_Factory implements Factory<HealthyFeedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HealthyFeedModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HealthyFeedModel get() {
    HealthyFeedModel instance = newInstance(repositoryManagerProvider.get());
    HealthyFeedModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HealthyFeedModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HealthyFeedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HealthyFeedModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static HealthyFeedModel newInstance(IRepositoryManager repositoryManager) {
    return new HealthyFeedModel(repositoryManager);
  }
}
