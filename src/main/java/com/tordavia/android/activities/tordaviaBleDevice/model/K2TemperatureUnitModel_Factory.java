/*
 * Dagger factory for K2TemperatureUnitModel. get constructs the model from the repository manager
 * provider and then injects mGson and mApplication via K2TemperatureUnitModel_MembersInjector. The
 * providers are held in final fields and are queried on every get, while newInstance only runs the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2TemperatureUnitModel_Factory implements Factory<K2TemperatureUnitModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2TemperatureUnitModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2TemperatureUnitModel get() {
    K2TemperatureUnitModel instance = newInstance(repositoryManagerProvider.get());
    K2TemperatureUnitModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2TemperatureUnitModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2TemperatureUnitModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2TemperatureUnitModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so a model made this way has null mGson and mApplication until they are
   * set separately.
   */
  public static K2TemperatureUnitModel newInstance(IRepositoryManager repositoryManager) {
    return new K2TemperatureUnitModel(repositoryManager);
  }
}
