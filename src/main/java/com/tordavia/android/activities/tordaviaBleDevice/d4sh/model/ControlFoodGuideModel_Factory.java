/*
 * Builds ControlFoodGuideModel instances for Dagger. get pulls a repository manager from its
 * provider and constructs the model through newInstance. It then writes mGson and mApplication
 * through the members injector's static setters. Each get makes a new object, and nothing is
 * cached here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlFoodGuideModel_Factory implements Factory<ControlFoodGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodGuideModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ControlFoodGuideModel get() {
    // The constructor runs before either field is set, so the model's constructor must not read
    // mGson or mApplication.
    ControlFoodGuideModel instance = newInstance(repositoryManagerProvider.get());
    // Each provider's get runs once per call, so these values are whatever the providers hand out
    // at that moment.
    ControlFoodGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ControlFoodGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ControlFoodGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ControlFoodGuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ControlFoodGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new ControlFoodGuideModel(repositoryManager);
  }
}
