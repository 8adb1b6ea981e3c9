/*
 * Supplies T4ConsumablesModel objects to Dagger. It holds providers for the repository manager,
 * Gson and Application. Each get() resolves one value from each and passes them to newInstance,
 * which constructs the model in that argument order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4ConsumablesModel_Factory implements Factory<T4ConsumablesModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4ConsumablesModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ConsumablesModel get() {
    // A new model is created on every call, so each model's onDestroy cleanup touches only that
    // model's fields.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4ConsumablesModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4ConsumablesModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4ConsumablesModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4ConsumablesModel(repositoryManager, gson, application);
  }
}
