/*
 * Constructs D4SettingModel for Dagger. get() calls the constructor with a repository manager from
 * its provider, then writes Gson and Application into the new object through
 * D4SettingModel_MembersInjector's static setters before returning it. Each get() repeats all
 * three provider lookups.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4SettingModel_Factory implements Factory<D4SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4SettingModel get() {
    // The field setters run only after construction, so the constructor cannot use mGson or
    // mApplication.
    D4SettingModel instance = newInstance(repositoryManagerProvider.get());
    D4SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Does only the constructor call; mGson and mApplication stay unset until a setter writes them.
   */
  public static D4SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4SettingModel(repositoryManager);
  }
}
