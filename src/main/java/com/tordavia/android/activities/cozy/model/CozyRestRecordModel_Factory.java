/*
 * Builds CozyRestRecordModel for Dagger. It holds a provider for each constructor argument, and
 * get draws one value from each and passes them to the constructor through newInstance. The static
 * create wraps three providers in a factory, and newInstance builds a model from values already in
 * hand.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyRestRecordModel_Factory implements Factory<CozyRestRecordModel> {
  /**
   * This provider and the two below are final, set at construction, and read once per get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyRestRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a new model. The arguments follow constructor order: repository manager,
   * Gson, Application.
   */
  @Override
  public CozyRestRecordModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Entry point for wiring code that has providers rather than values.
   */
  public static CozyRestRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyRestRecordModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly, so null arguments reach the model as null.
   */
  public static CozyRestRecordModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyRestRecordModel(repositoryManager, gson, application);
  }
}
