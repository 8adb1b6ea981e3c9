/*
 * Supplies ToiletStatisticsModel instances to Dagger. It holds providers for the repository
 * manager, Gson and Application and combines their values into a new model on request.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToiletStatisticsModel_Factory implements Factory<ToiletStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public ToiletStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ToiletStatisticsModel get() {
    // The providers are read in the order of the model constructor's arguments on each call. Two
    // calls therefore yield two distinct models, which may share whatever the providers return.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static ToiletStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ToiletStatisticsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * A static entry point that bypasses the providers, so callers can build a model from values
   * they already hold.
   */
  public static ToiletStatisticsModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new ToiletStatisticsModel(repositoryManager, gson, application);
  }
}
