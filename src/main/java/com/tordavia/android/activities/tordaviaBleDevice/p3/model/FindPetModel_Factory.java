/*
 * Builds FindPetModel objects for dependency injection. The constructor and create only store
 * three providers, so no dependency is resolved at that point. Each call to get then pulls one
 * value from each provider and hands them to newInstance, which runs the injected constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPetModel_Factory implements Factory<FindPetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FindPetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FindPetModel get() {
    // Every call resolves the providers again, in argument order: repository manager, Gson, then
    // application. It returns a new model each time, and nothing in this class caches the result.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FindPetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FindPetModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold all three dependencies.
   */
  public static FindPetModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new FindPetModel(repositoryManager, gson, application);
  }
}
