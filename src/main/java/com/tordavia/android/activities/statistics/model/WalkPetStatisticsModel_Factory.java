/*
 * Builds WalkPetStatisticsModel for dependency injection. create wraps three providers in a
 * factory, get() pulls one value from each, and newInstance turns those values into a plain
 * constructor call.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalkPetStatisticsModel_Factory implements Factory<WalkPetStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  /**
   * The providers are stored unchanged and are not invoked until get() runs, so constructing the
   * factory creates no dependencies.
   */
  public WalkPetStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WalkPetStatisticsModel get() {
    // A new model is returned on every call, built from whatever each provider yields at that
    // moment. Nothing here caches the result.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static WalkPetStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WalkPetStatisticsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static WalkPetStatisticsModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new WalkPetStatisticsModel(repositoryManager, gson, application);
  }
}
