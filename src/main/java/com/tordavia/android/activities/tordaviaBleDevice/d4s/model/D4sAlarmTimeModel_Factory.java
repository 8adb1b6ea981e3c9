/*
 * Dagger factory that builds a D4sAlarmTimeModel from three providers; get() pulls one value from
 * each provider and passes them to the constructor through newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sAlarmTimeModel_Factory implements Factory<D4sAlarmTimeModel> {
  /**
   * Providers are stored, not resolved, so their values are fetched again on every get() call.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sAlarmTimeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Keeps no instance: each call constructs a new model, reading the providers left to right as
   * repository manager, Gson, Application.
   */
  @Override
  public D4sAlarmTimeModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sAlarmTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sAlarmTimeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold the three
   * dependencies.
   */
  public static D4sAlarmTimeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4sAlarmTimeModel(repositoryManager, gson, application);
  }
}
