/*
 * Dagger factory for D4sSurplusAlarmModel. It stores providers for the repository manager, Gson
 * and Application. The static create method wraps them, and each get call reads all three and
 * passes them to newInstance for a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sSurplusAlarmModel_Factory implements Factory<D4sSurplusAlarmModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sSurplusAlarmModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSurplusAlarmModel get() {
    // The order here follows the constructor signature: repository manager, Gson, Application. A
    // fresh model results from each invocation.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sSurplusAlarmModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sSurplusAlarmModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model from concrete values without going through the providers.
   */
  public static D4sSurplusAlarmModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4sSurplusAlarmModel(repositoryManager, gson, application);
  }
}
