/*
 * Builds K2SettingOtaModel objects for Dagger. It constructs the model with a repository manager
 * and then writes Gson and Application into the new object's fields through
 * K2SettingOtaModel_MembersInjector. The three providers are fixed when create runs, and every
 * get() reads them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2SettingOtaModel_Factory implements Factory<K2SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2SettingOtaModel get() {
    // Construction has to happen before the field setters, since they need an instance to write
    // into.
    K2SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    K2SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves field injection out, so a caller using this directly must set mGson and mApplication,
   * as get() does.
   */
  public static K2SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new K2SettingOtaModel(repositoryManager);
  }
}
