/*
 * Builds AqrHomeModel instances for Dagger. The three providers are captured at construction and
 * resolved on every get(), which hands the values to the same constructor that the static
 * newInstance uses. create() and newInstance() let callers build either the factory or a model
 * directly, without going through the injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqrHomeModel_Factory implements Factory<AqrHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AqrHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call asks every provider afresh and returns a new model, because this class keeps no
   * cached instance.
   */
  @Override
  public AqrHomeModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AqrHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AqrHomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AqrHomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AqrHomeModel(repositoryManager, gson, application);
  }
}
