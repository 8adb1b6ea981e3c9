/*
 * Builds ShoppingRecordModel instances from three providers, passing the repository manager, Gson
 * and Application straight into the model's constructor. get() asks each provider for a value on
 * every call and delegates to newInstance. Code that already has the three objects can call
 * newInstance directly. create() only wraps the providers, and no provider is read until get()
 * runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingRecordModel_Factory implements Factory<ShoppingRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public ShoppingRecordModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ShoppingRecordModel get() {
    // Providers are read in the order the constructor declares its parameters, and a new model
    // object is built on every call.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static ShoppingRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ShoppingRecordModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Passes the arguments straight to the constructor with no null checks.
   */
  public static ShoppingRecordModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new ShoppingRecordModel(repositoryManager, gson, application);
  }
}
