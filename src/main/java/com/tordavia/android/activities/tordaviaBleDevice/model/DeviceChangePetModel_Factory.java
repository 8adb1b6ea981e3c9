/*
 * Supplies DeviceChangePetModel through constructor injection only. Each get reads all three
 * providers and passes the values straight to the constructor. No field setters are called
 * afterwards, because the model stores Gson and Application itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceChangePetModel_Factory implements Factory<DeviceChangePetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DeviceChangePetModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceChangePetModel get() {
    // The providers are read in constructor-argument order, and a new model is built on every
    // call.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DeviceChangePetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DeviceChangePetModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Produces a complete model, because every dependency is a constructor argument.
   */
  public static DeviceChangePetModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new DeviceChangePetModel(repositoryManager, gson, application);
  }
}
