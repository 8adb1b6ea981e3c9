/*
 * Builds K2OtaSettingModel objects for Dagger. The repository manager goes into the constructor,
 * and Gson and Application are then written into the new object's fields through
 * K2OtaSettingModel_MembersInjector. create only wraps the three providers, and every get() call
 * reads them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2OtaSettingModel_Factory implements Factory<K2OtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2OtaSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2OtaSettingModel get() {
    // The instance must exist before the two field setters run, so constructor injection comes
    // first.
    K2OtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    K2OtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2OtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2OtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2OtaSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so mGson and mApplication are left for the caller to set, as get() does
   * straight after.
   */
  public static K2OtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new K2OtaSettingModel(repositoryManager);
  }
}
