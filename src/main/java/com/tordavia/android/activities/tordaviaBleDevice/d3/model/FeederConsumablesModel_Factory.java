/*
 * Builds FeederConsumablesModel for Dagger by passing all three provided values straight to the
 * model's constructor. No members injector is involved, because the model takes Gson and
 * Application as constructor parameters instead of injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeederConsumablesModel_Factory implements Factory<FeederConsumablesModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeederConsumablesModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeederConsumablesModel get() {
    // Each get() asks every provider again and constructs a new model; the parameter order must
    // match the constructor exactly.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeederConsumablesModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeederConsumablesModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Static route to the constructor for callers that already hold resolved dependencies.
  public static FeederConsumablesModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new FeederConsumablesModel(repositoryManager, gson, application);
  }
}
