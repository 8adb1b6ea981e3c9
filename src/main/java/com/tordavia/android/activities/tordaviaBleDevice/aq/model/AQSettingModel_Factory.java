/*
 * Builds an AQSettingModel in two steps. The repository manager from the first provider goes into
 * the constructor. The Gson and Application values are then written into the model's public fields
 * through the static setters of AQSettingModel_MembersInjector. The factory holds the three
 * providers from construction and asks each of them again on every build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AQSettingModel_Factory implements Factory<AQSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AQSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AQSettingModel get() {
    // The constructor runs before either field is set, so code in the constructor would see mGson
    // and mApplication as null. Each call to get() makes a new model and calls get() on all three
    // providers.
    AQSettingModel instance = newInstance(repositoryManagerProvider.get());
    AQSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AQSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AQSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AQSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AQSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new AQSettingModel(repositoryManager);
  }
}
