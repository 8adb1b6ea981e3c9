/*
 * Supplies SleepRankModel to Dagger from providers of the repository manager, Gson and
 * Application. get() resolves the three providers in constructor order and passes the results to
 * newInstance. create() is the static way to obtain the factory.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepRankModel_Factory implements Factory<SleepRankModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public SleepRankModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call constructs another model and calls every provider's get() again.
   */
  @Override
  public SleepRankModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SleepRankModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SleepRankModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Builds the model directly from values, the same path get() uses after resolving its providers.
   */
  public static SleepRankModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new SleepRankModel(repositoryManager, gson, application);
  }
}
