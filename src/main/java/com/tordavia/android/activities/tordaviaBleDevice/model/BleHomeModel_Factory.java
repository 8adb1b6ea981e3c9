/*
 * Dagger factory that builds BleHomeModel entirely through its three-argument constructor, so no
 * members-injection step follows construction. Providers are stored at creation and resolved on
 * every get(), giving a new model each call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleHomeModel_Factory implements Factory<BleHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public BleHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleHomeModel get() {
    // Providers are queried in constructor order: repository manager, Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only keeps the providers; nothing is resolved until get().
   */
  public static BleHomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new BleHomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static helper that passes its arguments straight to the constructor.
   */
  public static BleHomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new BleHomeModel(repositoryManager, gson, application);
  }
}
