/*
 * Creates K2SettingShareModel instances for Dagger. The model is built from the repository manager
 * provider, then its mGson and mApplication fields are filled through
 * K2SettingShareModel_MembersInjector's static setters. The providers are stored once by the
 * constructor or create and are read afresh on each get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2SettingShareModel_Factory implements Factory<K2SettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingShareModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2SettingShareModel get() {
    K2SettingShareModel instance = newInstance(repositoryManagerProvider.get());
    K2SettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2SettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2SettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model only, so both injected fields stay null until a caller sets them.
   */
  public static K2SettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new K2SettingShareModel(repositoryManager);
  }
}
