/*
 * Creates W5FilterRemainingModel instances. create stores the repository-manager, Gson and
 * Application providers, and get reads one value from each per call and passes them to
 * newInstance, which invokes the constructor. Because newInstance is static, callers can build the
 * model from ready values without providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5FilterRemainingModel_Factory implements Factory<W5FilterRemainingModel> {
  /**
   * Provides the repository manager that the model hands to BaseModel.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5FilterRemainingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5FilterRemainingModel get() {
    // Each call yields a fresh model because the factory retains none, so any sharing must be
    // arranged by whoever holds the factory.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5FilterRemainingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5FilterRemainingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5FilterRemainingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new W5FilterRemainingModel(repositoryManager, gson, application);
  }
}
