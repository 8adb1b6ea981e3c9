/*
 * Supplies ActivityStatisticsModel to Dagger by holding providers for the repository manager, Gson
 * and Application. get() asks each provider for a value in that order and hands the values to
 * newInstance, which runs the model constructor. create() builds the factory from the same three
 * providers.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStatisticsModel_Factory implements Factory<ActivityStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public ActivityStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No instance is kept here: every call builds a fresh model and calls each provider's get()
   * again.
   */
  @Override
  public ActivityStatisticsModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static ActivityStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ActivityStatisticsModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * A plain constructor call with values already in hand, in the same parameter order as the
   * model's constructor.
   */
  public static ActivityStatisticsModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new ActivityStatisticsModel(repositoryManager, gson, application);
  }
}
