/*
 * Dagger factory that builds D4AlarmTimeModel by constructor injection. get takes one value from
 * each of the three providers and passes them to newInstance. The static create and newInstance
 * methods give generated components a way to obtain the factory or a model directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4AlarmTimeModel_Factory implements Factory<D4AlarmTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4AlarmTimeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4AlarmTimeModel get() {
    // The providers are read again on every call, so each get builds a new model. Whether the Gson
    // or Application instances are shared depends on how those providers are bound.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4AlarmTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4AlarmTimeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Builds the model from values the caller has already resolved, without going through any
  // provider.
  public static D4AlarmTimeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4AlarmTimeModel(repositoryManager, gson, application);
  }
}
