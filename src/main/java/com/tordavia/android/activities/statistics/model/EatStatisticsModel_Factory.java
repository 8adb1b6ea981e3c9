/*
 * Gives Dagger a way to build EatStatisticsModel from providers of the repository manager, Gson
 * and Application. create() or the constructor stores the providers. get() reads one value from
 * each in constructor order and forwards them to newInstance, which calls the model constructor.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EatStatisticsModel_Factory implements Factory<EatStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public EatStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new model per call; the providers are consulted every time and nothing is stored.
   */
  @Override
  public EatStatisticsModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EatStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EatStatisticsModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Constructs the model directly from values already available, and get() uses this path.
   */
  public static EatStatisticsModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new EatStatisticsModel(repositoryManager, gson, application);
  }
}
