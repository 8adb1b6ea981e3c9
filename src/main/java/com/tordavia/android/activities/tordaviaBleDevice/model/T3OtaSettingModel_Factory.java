/*
 * Builds a T3OtaSettingModel in two steps. It constructs the model with the repository manager,
 * then writes its Gson and Application fields through T3OtaSettingModel_MembersInjector's static
 * setters. Every get() call yields a new instance with freshly provided values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3OtaSettingModel_Factory implements Factory<T3OtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3OtaSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3OtaSettingModel get() {
    // The instance must exist before its fields can be written, so mGson and mApplication are null
    // between this line and the two setter calls.
    T3OtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    T3OtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3OtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry that wraps three existing providers in a new factory.
   */
  public static T3OtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3OtaSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model with both injected fields still unset.
   */
  public static T3OtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T3OtaSettingModel(repositoryManager);
  }
}
