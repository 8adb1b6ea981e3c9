/*
 * Supplies T4NotificationSettingModel instances in two steps. It first constructs the model with
 * only the repository manager. It then assigns the public mGson and mApplication fields through
 * the static helpers of T4NotificationSettingModel_MembersInjector. Each get() call reads each
 * provider once and returns a new, fully populated instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4NotificationSettingModel_Factory implements Factory<T4NotificationSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4NotificationSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4NotificationSettingModel get() {
    // Construction must come first because the helpers below write into this object; until they
    // run, mGson and mApplication are still null.
    T4NotificationSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Calls the static injector helpers directly, so no MembersInjector object is created for each
    // model.
    T4NotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T4NotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static way to obtain the factory; it only forwards the three providers to the constructor.
   */
  public static T4NotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4NotificationSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation: the returned model still has null mGson and mApplication, and a
   * caller using this directly must set them itself.
   */
  public static T4NotificationSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T4NotificationSettingModel(repositoryManager);
  }
}
