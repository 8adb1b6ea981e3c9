/*
 * Builds K2SettingLightRangeModel objects for Dagger in two phases. First the constructor receives
 * the repository manager, then K2SettingLightRangeModel_MembersInjector writes Gson and
 * Application into the new instance. The three providers are held in final fields and read again
 * on every get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2SettingLightRangeModel_Factory implements Factory<K2SettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingLightRangeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2SettingLightRangeModel get() {
    // Field injection needs an existing object, so this constructor call must run before the two
    // setters.
    K2SettingLightRangeModel instance = newInstance(repositoryManagerProvider.get());
    K2SettingLightRangeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2SettingLightRangeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingLightRangeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor. Callers using it directly must set mGson and mApplication
   * themselves, as get() does.
   */
  public static K2SettingLightRangeModel newInstance(IRepositoryManager repositoryManager) {
    return new K2SettingLightRangeModel(repositoryManager);
  }
}
