/*
 * Produces T6SettingModel instances on demand for Dagger. The constructor receives the repository
 * manager, then the static setters of T6SettingModel_MembersInjector fill mGson and mApplication.
 * Every call to get() constructs a new model and reads each of the three providers once. The
 * factory holds only the providers, never a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6SettingModel_Factory implements Factory<T6SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6SettingModel get() {
    // Injected fields are still null while the constructor runs; only the repository manager is
    // available there.
    T6SettingModel instance = newInstance(repositoryManagerProvider.get());
    T6SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * create and the constructor are equivalent, since create only wraps the constructor call.
   */
  public static T6SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6SettingModel(repositoryManager);
  }
}
