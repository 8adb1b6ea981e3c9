/*
 * Creates SleepStatisticsModel objects for Dagger. The constructor captures three providers, get()
 * reads each one and hands the values in constructor order to newInstance, and newInstance calls
 * the model's constructor directly.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepStatisticsModel_Factory implements Factory<SleepStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public SleepStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SleepStatisticsModel get() {
    // Each call reads all three providers anew and returns a separate model. The factory holds no
    // instance, so any reuse across calls depends on the providers or on whoever calls get().
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SleepStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SleepStatisticsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SleepStatisticsModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new SleepStatisticsModel(repositoryManager, gson, application);
  }
}
