/*
 * Builds Aq1sPumpSettingModel by calling its constructor with the repository manager, then writing
 * mGson and mApplication through Aq1sPumpSettingModel_MembersInjector's static setters. The three
 * providers are held as final fields and read only inside get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public  final class Aq1sPumpSettingModel_Factory implements Factory<Aq1sPumpSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sPumpSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call returns a new model with freshly read provider values. The constructor has to run
   * before the fields can be assigned.
   */
  @Override
  public Aq1sPumpSettingModel get() {
    Aq1sPumpSettingModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sPumpSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sPumpSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that stores the providers without reading any of them.
   */
  public static Aq1sPumpSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sPumpSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The model built here has null mGson and mApplication until the setters are applied.
   */
  public static Aq1sPumpSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sPumpSettingModel(repositoryManager);
  }
}
