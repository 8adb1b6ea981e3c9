/*
 * Builds P3DeviceHomeModel objects for dependency injection. The constructor and create only store
 * three providers, so no dependency is resolved at that point. Each call to get takes one value
 * from each provider and passes them to newInstance, which runs the injected constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class P3DeviceHomeModel_Factory implements Factory<P3DeviceHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public P3DeviceHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3DeviceHomeModel get() {
    // Every call resolves the providers again, in argument order: repository manager, Gson, then
    // application. It returns a new model each time, and nothing in this class caches the result.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static P3DeviceHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new P3DeviceHomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold all three dependencies.
   */
  public static P3DeviceHomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new P3DeviceHomeModel(repositoryManager, gson, application);
  }
}
