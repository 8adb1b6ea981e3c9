/*
 * Supplies T3SettingLightRangeModel instances. get() constructs the model with the repository
 * manager, then writes Gson and Application into its public fields using the members injector's
 * static setters. Each call pulls fresh values from all three providers, and the factory keeps no
 * instance between calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3SettingLightRangeModel_Factory implements Factory<T3SettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3SettingLightRangeModel get() {
    // Construction comes first, and the injections below need that instance. Between these steps
    // the model's mGson and mApplication are still null.
    T3SettingLightRangeModel instance = newInstance(repositoryManagerProvider.get());
    T3SettingLightRangeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3SettingLightRangeModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static T3SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingLightRangeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This only runs the constructor, so mGson and mApplication are left unset. Callers using it
   * directly must inject those fields themselves.
   */
  public static T3SettingLightRangeModel newInstance(
      IRepositoryManager repositoryManager) {
    return new T3SettingLightRangeModel(repositoryManager);
  }
}
