/*
 * Builds D4shDailyHighLightSettingModel instances for Dagger. get constructs the model from the
 * repository manager and then sets its Gson and Application fields through the members injector's
 * static setters. create wraps three Providers in a factory, and newInstance does construction
 * alone, leaving both fields null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shDailyHighLightSettingModel_Factory implements Factory<D4shDailyHighLightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shDailyHighLightSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Order matters here: the constructor needs only the repository manager, and the fields can be
   * written only once the object exists. Each call yields a new model and draws fresh values from
   * all three Providers.
   */
  @Override
  public D4shDailyHighLightSettingModel get() {
    D4shDailyHighLightSettingModel instance = newInstance(repositoryManagerProvider.get());
    D4shDailyHighLightSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shDailyHighLightSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shDailyHighLightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shDailyHighLightSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shDailyHighLightSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shDailyHighLightSettingModel(repositoryManager);
  }
}
