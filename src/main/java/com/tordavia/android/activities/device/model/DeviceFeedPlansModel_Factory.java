/*
 * Creates DeviceFeedPlansModel objects for injection from providers of the repository manager,
 * Gson and Application. Each get() resolves all three and calls the constructor through
 * newInstance. create() builds the factory from providers, and newInstance skips providers
 * entirely.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedPlansModel_Factory implements Factory<DeviceFeedPlansModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlansModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPlansModel get() {
    // A new model is built on every call. Providers are queried in constructor order.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlansModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DeviceFeedPlansModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct constructor path for callers that hold resolved values.
   */
  public static DeviceFeedPlansModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new DeviceFeedPlansModel(repositoryManager, gson, application);
  }
}
