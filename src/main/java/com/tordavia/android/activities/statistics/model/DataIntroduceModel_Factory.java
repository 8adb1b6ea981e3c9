/*
 * Creates DataIntroduceModel for Dagger from providers of the repository manager, Gson and
 * Application. The factory is built through create() or its constructor. Each get() resolves all
 * three providers and passes the values to newInstance, which calls the model constructor.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataIntroduceModel_Factory implements Factory<DataIntroduceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DataIntroduceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a newly constructed model each time. The providers are queried on every call, so
   * whatever they return at that moment is used.
   */
  @Override
  public DataIntroduceModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DataIntroduceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DataIntroduceModel_Factory(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Lets the model be built directly from concrete values without any provider.
   */
  public static DataIntroduceModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new DataIntroduceModel(repositoryManager, gson, application);
  }
}
