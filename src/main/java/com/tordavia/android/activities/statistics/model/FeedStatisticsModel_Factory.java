/*
 * Builds FeedStatisticsModel for Dagger from providers of the repository manager, Gson and
 * Application, which are set once through create() or the constructor. get() draws a value from
 * each provider in that order and passes them to newInstance, which calls the model's constructor.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedStatisticsModel_Factory implements Factory<FeedStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeedStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a fresh model on each call, with no caching at this level.
   */
  @Override
  public FeedStatisticsModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeedStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeedStatisticsModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Lets the model be built without providers when the three values are already at hand.
   */
  public static FeedStatisticsModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new FeedStatisticsModel(repositoryManager, gson, application);
  }
}
