/*
 * Dagger factory for D4sHomeModel; it stores providers for the repository manager, Gson and
 * Application and turns them into a new model on each get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sHomeModel_Factory implements Factory<D4sHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Provider values are taken at call time, so a provider that returns new objects yields a model
   * with new dependencies each time.
   */
  @Override
  public D4sHomeModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static D4sHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sHomeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Same construction path get() uses, exposed statically for callers that supply the three
   * dependencies themselves.
   */
  public static D4sHomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4sHomeModel(repositoryManager, gson, application);
  }
}
