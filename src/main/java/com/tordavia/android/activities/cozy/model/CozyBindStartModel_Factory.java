/*
 * Builds CozyBindStartModel for Dagger. It stores one provider for each constructor argument, and
 * get draws a value from each and passes them to the constructor through newInstance. The static
 * create wraps three providers in a factory, and newInstance builds a model from values the caller
 * already holds.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindStartModel_Factory implements Factory<CozyBindStartModel> {
  /**
   * This provider and the two below are final and fixed at construction, and each is read once per
   * get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindStartModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call produces a new model. The arguments go in constructor order: repository manager,
   * Gson, Application.
   */
  @Override
  public CozyBindStartModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Entry point for wiring code that holds providers rather than values.
   */
  public static CozyBindStartModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindStartModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CozyBindStartModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyBindStartModel(repositoryManager, gson, application);
  }
}
