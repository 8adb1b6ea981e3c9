/*
 * Creates Ctw3DrinkWaterHistoryModel instances for Dagger. Each get() constructs a new model from
 * the repository manager provider, then fills its Gson and Application fields through the members
 * injector's static methods. Providers are stored unchanged. create and newInstance are static
 * entry points that build the factory or a bare model without injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Ctw3DrinkWaterHistoryModel_Factory implements Factory<Ctw3DrinkWaterHistoryModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Ctw3DrinkWaterHistoryModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Ctw3DrinkWaterHistoryModel get() {
    Ctw3DrinkWaterHistoryModel instance =
        newInstance(repositoryManagerProvider.get());
    Ctw3DrinkWaterHistoryModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Ctw3DrinkWaterHistoryModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Ctw3DrinkWaterHistoryModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Ctw3DrinkWaterHistoryModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The model returned here has null mGson and mApplication until the injector methods are called
   * on it, as get() does.
   */
  public static Ctw3DrinkWaterHistoryModel newInstance(IRepositoryManager repositoryManager) {
    return new Ctw3DrinkWaterHistoryModel(repositoryManager);
  }
}
