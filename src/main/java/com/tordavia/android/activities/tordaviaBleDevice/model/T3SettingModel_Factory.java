/*
 * Supplies T3SettingModel instances. get() constructs the model from the repository manager
 * provider, then sets its Gson and Application fields through the members injector's static
 * setters. Every call reads all three providers again and returns a new instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3SettingModel_Factory implements Factory<T3SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3SettingModel get() {
    // The instance must exist before the field setters below can write into it. Until they run,
    // its mGson and mApplication are null.
    T3SettingModel instance = newInstance(repositoryManagerProvider.get());
    T3SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T3SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This is a bare constructor call. The returned model has null mGson and mApplication unless the
   * caller injects them.
   */
  public static T3SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T3SettingModel(repositoryManager);
  }
}
