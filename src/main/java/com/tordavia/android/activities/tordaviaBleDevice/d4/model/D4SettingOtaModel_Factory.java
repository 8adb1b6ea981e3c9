/*
 * Builds D4SettingOtaModel for Dagger. get() constructs it with a repository manager from its
 * provider, then fills mGson and mApplication through D4SettingOtaModel_MembersInjector's static
 * setters. Each call to get() queries all three providers again, so sharing depends on the
 * providers passed to create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4SettingOtaModel_Factory implements Factory<D4SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4SettingOtaModel get() {
    // The repository manager goes into the constructor, and the two fields are written only
    // afterwards.
    D4SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    D4SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Creates the object without field injection, leaving mGson and mApplication unset.
   */
  public static D4SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new D4SettingOtaModel(repositoryManager);
  }
}
