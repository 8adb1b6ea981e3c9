package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6NotificationSettingModel_Factory implements Factory<T6NotificationSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6NotificationSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6NotificationSettingModel get() {
    // Field injection needs an existing instance, so the constructor step has to come first.
    T6NotificationSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6NotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6NotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6NotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6NotificationSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Passes only the repository manager. A caller that uses this directly must set mGson and
   * mApplication itself.
   */
  public static T6NotificationSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6NotificationSettingModel(repositoryManager);
  }
}
