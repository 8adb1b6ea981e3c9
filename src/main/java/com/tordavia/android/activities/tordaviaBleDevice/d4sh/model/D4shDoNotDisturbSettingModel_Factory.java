/*
 * Creates D4shDoNotDisturbSettingModel objects on demand. get runs the constructor with a
 * repository manager and then writes mGson and mApplication through the static setters of
 * D4shDoNotDisturbSettingModel_MembersInjector. create packages the three Providers, and
 * newInstance does construction alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shDoNotDisturbSettingModel_Factory implements Factory<D4shDoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shDoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The model is returned with both fields set, and skipping the two setter calls would leave them
   * null. Every call makes a new object and reads each Provider again.
   */
  @Override
  public D4shDoNotDisturbSettingModel get() {
    D4shDoNotDisturbSettingModel instance = newInstance(repositoryManagerProvider.get());
    D4shDoNotDisturbSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shDoNotDisturbSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * The Providers are stored, not read, until get is called.
   */
  public static D4shDoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shDoNotDisturbSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shDoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shDoNotDisturbSettingModel(repositoryManager);
  }
}
