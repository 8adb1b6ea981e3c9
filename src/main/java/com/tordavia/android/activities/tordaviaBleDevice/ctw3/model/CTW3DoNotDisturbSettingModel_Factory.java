/*
 * Builds CTW3DoNotDisturbSettingModel instances for Dagger in two steps: constructor injection
 * with the repository manager, then field injection of Gson and Application through the members
 * injector's static setters. Each get() call pulls fresh values from the three providers and
 * returns a new model. Any reuse of one model across an activity comes from how the component
 * caches this factory, since the factory itself never reuses an instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3DoNotDisturbSettingModel_Factory implements Factory<CTW3DoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3DoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3DoNotDisturbSettingModel get() {
    CTW3DoNotDisturbSettingModel instance = newInstance(repositoryManagerProvider.get());
    // The fields are set only after the constructor returns, so mGson and mApplication are still
    // null inside the constructor and it must not read them.
    CTW3DoNotDisturbSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3DoNotDisturbSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3DoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3DoNotDisturbSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CTW3DoNotDisturbSettingModel newInstance(
      IRepositoryManager repositoryManager) {
    return new CTW3DoNotDisturbSettingModel(repositoryManager);
  }
}
