/*
 * Creates T4SmartSettingModel by constructing it with the repository manager and then writing
 * mGson and mApplication through the static setters of T4SmartSettingModel_MembersInjector. Each
 * get() resolves all three providers and returns a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4SmartSettingModel_Factory implements Factory<T4SmartSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SmartSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4SmartSettingModel get() {
    // The instance must exist before its fields can be set. Skipping the two injector calls would
    // leave Gson and Application null.
    T4SmartSettingModel instance = newInstance(repositoryManagerProvider.get());
    T4SmartSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T4SmartSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T4SmartSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4SmartSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction only: no field injection happens on this path.
   */
  public static T4SmartSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T4SmartSettingModel(repositoryManager);
  }
}
