/*
 * Builds ActivityRankModel instances for Dagger from three providers: the repository manager, Gson
 * and Application. get() reads each provider once and passes the values to newInstance, which
 * calls the model's constructor. create() is the static way to build the factory itself.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityRankModel_Factory implements Factory<ActivityRankModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public ActivityRankModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call constructs a new model and calls every provider again, and nothing here keeps an
   * instance between calls.
   */
  @Override
  public ActivityRankModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static ActivityRankModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ActivityRankModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Constructs the model directly from values already at hand, so it can be used without
   * providers.
   */
  public static ActivityRankModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new ActivityRankModel(repositoryManager, gson, application);
  }
}
