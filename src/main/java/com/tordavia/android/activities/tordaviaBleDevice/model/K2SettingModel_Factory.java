/*
 * Builds K2SettingModel objects for Dagger. The constructor gets the repository manager, and then
 * Gson and Application are written into the new instance through K2SettingModel_MembersInjector.
 * create stores the three providers, and each get() reads them again, producing a new model per
 * call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2SettingModel_Factory implements Factory<K2SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2SettingModel get() {
    // The object must exist before its fields can be set, so construction comes before both
    // setters.
    K2SettingModel instance = newInstance(repositoryManagerProvider.get());
    K2SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only. A direct caller must inject mGson and mApplication itself.
   */
  public static K2SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new K2SettingModel(repositoryManager);
  }
}
