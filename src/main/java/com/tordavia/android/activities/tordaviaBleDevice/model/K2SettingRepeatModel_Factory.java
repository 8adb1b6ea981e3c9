/*
 * Builds K2SettingRepeatModel instances for Dagger. get first constructs the model with a
 * repository manager from its provider, then sets mGson and mApplication through the members
 * injector's static setters. All three providers are kept for the factory's lifetime and are
 * queried again on every get. newInstance offers construction alone, with no field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2SettingRepeatModel_Factory implements Factory<K2SettingRepeatModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingRepeatModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2SettingRepeatModel get() {
    K2SettingRepeatModel instance = newInstance(repositoryManagerProvider.get());
    K2SettingRepeatModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2SettingRepeatModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2SettingRepeatModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingRepeatModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication null, so a caller using this path must inject them itself.
   */
  public static K2SettingRepeatModel newInstance(IRepositoryManager repositoryManager) {
    return new K2SettingRepeatModel(repositoryManager);
  }
}
