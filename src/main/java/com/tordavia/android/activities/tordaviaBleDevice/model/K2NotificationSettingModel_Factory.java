/*
 * Builds K2NotificationSettingModel objects for Dagger. get() takes a repository manager from its
 * provider and passes it to the constructor through newInstance. It then sets the Gson and
 * Application fields through the matching members injector and returns the object. Each get() call
 * asks all three providers again, so whether callers share instances depends on the providers
 * passed to create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2NotificationSettingModel_Factory implements Factory<K2NotificationSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2NotificationSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2NotificationSettingModel get() {
    // Construction has to come first, because the two field setters below write into an existing
    // instance.
    K2NotificationSettingModel instance = newInstance(repositoryManagerProvider.get());
    K2NotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2NotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2NotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2NotificationSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor. Unlike get(), it does not call the field setters, so a caller using
   * it directly must inject mGson and mApplication itself.
   */
  public static K2NotificationSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new K2NotificationSettingModel(repositoryManager);
  }
}
