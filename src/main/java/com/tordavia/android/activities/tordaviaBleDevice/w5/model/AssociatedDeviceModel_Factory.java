/*
 * Produces AssociatedDeviceModel instances on demand. get draws one value from each of the three
 * providers and passes them, in constructor order, to newInstance. create stores the providers
 * without touching them, and newInstance can also be called directly with ready values, bypassing
 * the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssociatedDeviceModel_Factory implements Factory<AssociatedDeviceModel> {
  /**
   * Final, so the providers are fixed when the factory is constructed.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AssociatedDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AssociatedDeviceModel get() {
    // Nothing is cached here, so two get calls return two separate models even when the providers
    // return the same objects.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AssociatedDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AssociatedDeviceModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AssociatedDeviceModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AssociatedDeviceModel(repositoryManager, gson, application);
  }
}
