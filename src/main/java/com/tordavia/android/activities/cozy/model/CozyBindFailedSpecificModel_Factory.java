/*
 * Dagger factory that builds CozyBindFailedSpecificModel from providers for the repository
 * manager, Gson and Application. Each get() call asks every provider for a value and returns a new
 * model. create() wraps the three providers into a factory, and newInstance() calls the
 * constructor with values that are already resolved.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindFailedSpecificModel_Factory implements Factory<CozyBindFailedSpecificModel> {
  /**
   * Providers are stored as is, so dependencies are fetched only when get() runs.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindFailedSpecificModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindFailedSpecificModel get() {
    // Values are obtained in constructor order: repository manager, then Gson, then Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozyBindFailedSpecificModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindFailedSpecificModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CozyBindFailedSpecificModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyBindFailedSpecificModel(repositoryManager, gson, application);
  }
}
