/*
 * Dagger factory that builds FishTankSetTemperatureModel by constructor injection. It stores three
 * providers when created, and get() resolves them and passes the results to newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishTankSetTemperatureModel_Factory implements Factory<FishTankSetTemperatureModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FishTankSetTemperatureModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FishTankSetTemperatureModel get() {
    // The providers are queried left to right: repository manager, Gson, Application. A new model
    // is returned on every call, so any reuse has to be arranged by the code holding this factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FishTankSetTemperatureModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FishTankSetTemperatureModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs the model from values supplied by the caller, with no provider lookups.
   */
  public static FishTankSetTemperatureModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new FishTankSetTemperatureModel(repositoryManager, gson, application);
  }
}
