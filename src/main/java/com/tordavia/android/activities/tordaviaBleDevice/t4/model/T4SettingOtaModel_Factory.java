/*
 * Creates T4SettingOtaModel in two steps. It first constructs the model with the repository
 * manager. It then writes mGson and mApplication through the static setters of
 * T4SettingOtaModel_MembersInjector. Each get() resolves all three providers and returns a new
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4SettingOtaModel_Factory implements Factory<T4SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T4SettingOtaModel get() {
    // Field writes must come after construction. A caller that uses newInstance alone gets a model
    // whose Gson and Application are still null.
    T4SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    T4SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T4SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the three providers without resolving any of them.
   */
  public static T4SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction only: this path performs no field injection.
   */
  public static T4SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new T4SettingOtaModel(repositoryManager);
  }
}
