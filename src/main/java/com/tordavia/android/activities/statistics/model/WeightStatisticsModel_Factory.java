/*
 * Creates WeightStatisticsModel for dependency injection. Three providers are captured once, and
 * each get() resolves them and passes the results to newInstance, which simply calls the model's
 * constructor.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeightStatisticsModel_Factory implements Factory<WeightStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public WeightStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WeightStatisticsModel get() {
    // Nothing is cached between calls, so every get() builds a new model from the providers'
    // current values, read in constructor order.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static WeightStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WeightStatisticsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers skip the providers and build a model straight from dependencies they already
   * have.
   */
  public static WeightStatisticsModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new WeightStatisticsModel(repositoryManager, gson, application);
  }
}
