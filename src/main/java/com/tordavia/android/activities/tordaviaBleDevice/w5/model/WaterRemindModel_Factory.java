/*
 * Dagger factory for WaterRemindModel. It keeps a Provider for the repository manager, the Gson
 * and the Application. On each get it pulls one value from each provider and passes them to
 * newInstance in constructor order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaterRemindModel_Factory implements Factory<WaterRemindModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public WaterRemindModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WaterRemindModel get() {
    // No instance is cached here, so a new model comes out of every call.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static wiring entry that only records the three providers.
   */
  public static WaterRemindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WaterRemindModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from already resolved values and bypasses the providers.
   */
  public static WaterRemindModel newInstance(
      IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
    return new WaterRemindModel(repositoryManager, mGson, mApplication);
  }
}
