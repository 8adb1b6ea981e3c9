/*
 * Builds P3SetFrequencyModel instances for Dagger. It holds three providers, and on each get() it
 * pulls a repository manager, a Gson and the Application from them and passes them to the model's
 * constructor. The static create() wraps the providers in a factory. The static newInstance()
 * builds a model straight from ready values, so the factory path and direct calls share one
 * constructor call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class P3SetFrequencyModel_Factory implements Factory<P3SetFrequencyModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public P3SetFrequencyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SetFrequencyModel get() {
    // Each call asks every provider afresh, and newInstance() always constructs, so a new model is
    // returned unless the providers themselves cache.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static P3SetFrequencyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new P3SetFrequencyModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static P3SetFrequencyModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new P3SetFrequencyModel(repositoryManager, gson, application);
  }
}
