/*
 * Produces FutureServiceModel instances through constructor injection only. get takes one value
 * from each of the repository manager, Gson and Application providers and hands them to the
 * constructor in that order. The factory stores only the providers, so every get returns a
 * distinct model.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FutureServiceModel_Factory implements Factory<FutureServiceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FutureServiceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FutureServiceModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FutureServiceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Static helper equivalent to calling the constructor; it adds no caching or checks.
    return new FutureServiceModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FutureServiceModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    // Direct construction without providers, for callers that already hold the three dependencies.
    return new FutureServiceModel(repositoryManager, gson, application);
  }
}
